/*
 * Swaps the child of a SwitchView between a warehouse-phone column and an empty zero-size
 * placeholder, based on whether the current order is a pickup and the controller has an outlet.
 * Each run reads the order fresh through orderDelegate, so the action can run again whenever the
 * order changes. The two candidate views are built the first time each is needed and kept in
 * childRef and noViewRef, so later runs reuse the same instances. The column is built by
 * contentController and the placeholder by switchScope. The phone number is not set at build time:
 * the text view's updateAction fetches it, and tapping the overlay dials it.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.model.orders.Order
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.order.OrderViewController

import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

import kotlin.jvm.internal.Ref

/**
 * The two refs are owned by whoever creates this action and outlive each run. controller only
 * decides which view to show, while contentController builds the column and supplies the phone
 * number and the call action.
 */
internal class SwitchChildAction(
    private val switchView: SwitchView,
    private val switchScope: ViewScope,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val controller: OrderViewController,
    private val orderDelegate: () -> Order,
    private val contentController: OrderViewController
): Action {

    override fun run() {

        // Both views are built once and cached in their refs
        val element: View = if (
            orderDelegate().isDeliveryTypePickup &&
            controller.outlet != null
        ) {
            // The column is built only while childRef is still empty, and
            // `with(contentController)` makes every create* call below build through that
            // controller.
            childRef.element ?: with(contentController) {
                val topSpace = createSolidView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = 15F
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    opacity = 1F
                    color = Color.Transparent
                }
                val titleTextView = createTextView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = Float.NEGATIVE_INFINITY
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    textHorizontalAlign = left
                    maxLinesCount = Int.MAX_VALUE
                    toEllipsize = false
                    strikeThrough = false
                    lineSpacingExtraDp = 0F
                    toUnderscore = false
                    sizeSp = 13F
                    font = null
                    // The title is the resource string with a colon appended, for example
                    // "Warehouse phone:" if that is the resource text.
                    value = getResString(R.string.warehousePhone) + ':'
                    color = Color(pribeTorGray)
                    opacity = 1F
                    spans = null
                }
                val middleSpace = createSolidView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = 2F
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    opacity = 1F
                    color = Color.Transparent
                }
                // No value is set here, so the text stays as createTextView left it until
                // updateAction runs.
                val phoneTextView = createTextView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    opacity = 1F
                    toEllipsize = false
                    textHorizontalAlign = left
                    sizeSp = 16F
                    lineSpacingExtraDp = 0F
                    font = Font.defaultBold
                    strikeThrough = false
                    colorArgb = pribeTorBlue
                    maxLinesCount = Int.MAX_VALUE
                }
                // The number is read on every update, so it follows whatever the controller holds
                // at that moment, not at build time.
                phoneTextView.updateAction = object : Action {
                    override fun run() {
                        phoneTextView.value = contentController.getFirstPhoneNumber()
                    }
                }
                // These sizes are read once, right after creation, so the stack keeps them even if
                // the text view's size changes later.
                val phoneWidthDp = phoneTextView.widthDp
                val phoneHeightDp = phoneTextView.heightDp
                val clickableView = createClickableView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = Float.POSITIVE_INFINITY
                    weight = 1F
                    altClick = false
                    horizontalAlign = center
                    verticalAlign = center
                    toEnableClick = true
                    // The number is fetched again at click time and passed to tryToCall, so a
                    // click always uses the current first phone number.
                    onClickAction = object : Action {
                        override fun run() {
                            contentController.tryToCall(contentController.getFirstPhoneNumber())
                        }
                    }
                }
                val phoneStackView = createStackView().apply {
                    widthDp = phoneWidthDp
                    heightDp = phoneHeightDp
                    horizontalAlign = center
                    verticalAlign = center
                    weight = 1F
                    opacity = 1F
                    children = List<View>(clickableView, phoneTextView)
                    z = 0
                    dispatchTouchEvent = null
                }
                // The order here is top to bottom: spacer, title, a small gap, then the tappable
                // phone.
                val columnChildren = List<View>(topSpace, titleTextView, middleSpace, phoneStackView)
                val onUpdate: () -> Unit = DoNothing
                createColumnView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = Float.NEGATIVE_INFINITY
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    animateLayoutChanges = false
                    val columnView = this
                    // If the list reports itself as dynamic, the children are assigned inside
                    // updateAction so they are re-read on each update. Otherwise they are assigned
                    // once now.
                    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
                        updateAction = object : Action {
                            override fun run() {
                                columnView.children = columnChildren
                                onUpdate()
                            }
                        }
                    } else {
                        children = columnChildren
                        // onUpdate is fixed to DoNothing above, so this branch leaves updateAction
                        // unset in this code.
                        if (onUpdate != DoNothing) {
                            updateAction = object : Action {
                                override fun run() {
                                    onUpdate()
                                }
                            }
                        }
                    }
                }
            }.also {
                // This caches the column, so on later pickup runs the `?:` above returns it
                // without rebuilding.
                childRef.element = it
            }
        } else {
            // The fallback is a transparent 0×0 view, so the switch keeps a child but takes no
            // visible space. It is cached in noViewRef the same way.
            noViewRef.element ?: switchScope.createSolidView().apply {
                widthDp = 0F
                heightDp = 0F
                weight = 1F
                horizontalAlign = center
                verticalAlign = center
                opacity = 1F
                color = Color.Transparent
            }.also {
                noViewRef.element = it
            }
        }

        // The child is reassigned on every run, even when it is the same cached view as before.
        switchView.child = element

    }

}
