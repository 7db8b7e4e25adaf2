/*
 * Shows an edit-date/time button under a small spacer while the order is in progress, and an empty
 * zero-size placeholder otherwise. It follows the same lazy, cached pattern as the other switch
 * actions: the button column is created once through controller and kept in childRef, and the
 * placeholder is created once through switchScope and kept in noViewRef. Every run re-reads the
 * order through orderDelegate and then sets the chosen view as the switch's child, so the action
 * can run again after each order change.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.R
import com.cyrolor.model.orders.Order
import com.cyrolor.model.orders.ext.isInProgress
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.order.OrderViewController

import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

import kotlin.jvm.internal.Ref

internal class SwitchInProgressAction(
    private val switchView: SwitchView,
    private val switchScope: ViewScope,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val orderDelegate: () -> Order,
    private val controller: OrderViewController
): Action {

    override fun run() {

        // The order is read once per run, so both branches act on the same snapshot.
        val inProgress = orderDelegate().isInProgress

        val element: View = if (inProgress) {
            // The column is built only when childRef is empty. Once cached, a later change to the
            // order's state does not rebuild it; it only decides whether it is shown.
            childRef.element ?: with(controller) {
                val topSpace = createSolidView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = 8F
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    opacity = 1F
                    color = Color.Transparent
                }
                // A click while enabled opens the date/time dialog, and a click while disabled
                // shows the warehouse-closed message. Which state the button is in is decided by
                // PribeTorMainButton, not here.
                val editButton = PribeTorMainButton(
                    text = getResString(R.string.editDateTime),
                    onEnabledClickAction = {
                        controller.showDateTimeDialog()
                    },
                    onDisabledClickAction = {
                        controller.showWarehouseClosedMessage()
                    }
                )
                val columnChildren = List<View>(topSpace, editButton)
                val onUpdate: () -> Unit = DoNothing
                createColumnView().apply {
                    widthDp = Float.POSITIVE_INFINITY
                    heightDp = Float.NEGATIVE_INFINITY
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    animateLayoutChanges = false
                    val columnView = this
                    // If the list reports itself as dynamic, the children are reassigned on each
                    // update. Otherwise they are set once, and because onUpdate is DoNothing, no
                    // updateAction is installed.
                    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
                        updateAction = object : Action {
                            override fun run() {
                                columnView.children = columnChildren
                                onUpdate()
                            }
                        }
                    } else {
                        children = columnChildren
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
                // Caching here means the button and its click handlers are created only once per
                // childRef.
                childRef.element = it
            }
        } else {
            // The transparent 0×0 placeholder keeps the switch filled without taking space, and it
            // is reused through noViewRef.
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

        // The child is set on every run, even when it is the same cached view as before.
        switchView.child = element

    }

}
