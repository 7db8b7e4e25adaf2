/*
 * Chooses what a SwitchView shows for an order's delivery address each time it runs: either an
 * empty transparent placeholder, or a column with a 15dp gap, a gray label, a 2dp gap and a bold
 * address text. Each view is built the first time it is needed and stored in a caller-supplied Ref
 * holder, so later runs only swap between those same two instances, and every holder of those refs
 * shares the cache. The order is read through orderDelegate on every run, so the choice follows
 * the current order, while the outlet is read from runController.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.data.response.order.Order
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.order.OrderViewController
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import kotlin.jvm.internal.Ref

/**
 * child and noView are mutable holders that act as caches for the two possible views. The
 * placeholder is created through scope, while the column and its parts are created through
 * viewController, which may or may not be the same controller as runController.
 */
class AddressSwitchAction (
    private val switchView: SwitchView,
    private val scope: ViewScope,
    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
    private val runController: OrderViewController,
    private val orderDelegate: () -> Order,
    private val viewController: OrderViewController,
) : Action {
    /**
     * Can be called many times. Once both branches have been built, each run only hands a cached
     * view to setChild, so switching from pickup to delivery and back reuses the earlier column
     * instead of building a new one.
     */
    override fun run() {
        switchView.setChild(
            // The delivery address is shown only for non-pickup orders with an outlet.
            if (orderDelegate().isDeliveryTypePickup || runController.outlet == null) {
                // The elvis builds the zero-size, weight-1 transparent placeholder only while
                // noView is empty, and the also block stores it for later runs.
                noView.element ?: scope.createSolidView().apply {
                    widthDp = 0F
                    heightDp = 0F
                    weight = 1F
                    horizontalAlign = Center
                    verticalAlign = Center
                    opacity = 1F
                    color = Color.Transparent
                }.also { noView.element = it }
            } else {
                // The column is built only while child is empty; the column is the last expression
                // of the run block, so it is what also stores into child.
                child.element ?: run {
                    val topSpace = viewController.createSolidView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = 15F
                        weight = 1F
                        horizontalAlign = Center
                        verticalAlign = Center
                        opacity = 1F
                        color = Color.Transparent
                    }
                    val addressLabel = viewController.createTextView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = Float.NEGATIVE_INFINITY
                        weight = 1F
                        horizontalAlign = Center
                        verticalAlign = Center
                        textHorizontalAlign = Left
                        maxLinesCount = Int.MAX_VALUE
                        toEllipsize = false
                        strikeThrough = false
                        lineSpacingExtraDp = 0F
                        toUnderscore = false
                        sizeSp = 13F
                        font = null
                        // The label is the localized resource string followed by a colon, so a
                        // value of Address becomes "Address:".
                        value = getResString(R.string.address) + ":"
                        color = pribeTorGray
                        opacity = 1F
                        spans = null
                    }
                    val middleSpace = viewController.createSolidView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = 2F
                        weight = 1F
                        horizontalAlign = Center
                        verticalAlign = Center
                        opacity = 1F
                        color = Color.Transparent
                    }
                    // Unlike the label, this text view gets no value and no height here.
                    val addressText = viewController.createTextView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        weight = 1F
                        horizontalAlign = Center
                        verticalAlign = Center
                        opacity = 1F
                        toEllipsize = false
                        textHorizontalAlign = Left
                        sizeSp = 16F
                        lineSpacingExtraDp = 0F
                        font = Font.DefaultBold
                        strikeThrough = false
                        colorArgb = pribeTorBlack
                        maxLinesCount = Int.MAX_VALUE
                    }
                    // Registers AddressTextUpdate as this view's update action, passing the view
                    // itself, null and the controller.
                    addressText.setUpdateAction(AddressTextUpdate(addressText, null, viewController))
                    // The column receives its children in this sequence: gap, label, gap, address
                    // text.
                    val children = List(topSpace, addressLabel, middleSpace, addressText)
                    // Because onUpdate stays DoNothing, the static branch below installs no extra
                    // update action.
                    val onUpdate: () -> Unit = DoNothing
                    viewController.createColumnView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = Float.NEGATIVE_INFINITY
                        weight = 1F
                        horizontalAlign = Center
                        verticalAlign = Center
                        animateLayoutChanges = false
                        // A dynamic children list is re-applied on every column update so the
                        // column follows changes in it; a static list is set once here.
                        if (children is PossiblyDynamic && children.isDynamic) {
                            setUpdateAction(object : Action {
                                override fun run() {
                                    setChildren(children)
                                    onUpdate()
                                }
                            })
                        } else {
                            setChildren(children)
                            // An update action is added only when a real callback replaces
                            // DoNothing.
                            if (onUpdate != DoNothing) {
                                setUpdateAction(object : Action {
                                    override fun run() {
                                        onUpdate()
                                    }
                                })
                            }
                        }
                    }
                }.also { child.element = it }
            }
        )
    }
}
