/*
 * Builds the order-rating screen as a full-size stack holding a white solid view and a column of
 * header, content and footer views. The content sits inside a material view whose size follows the
 * content's own. The column sets its children once, unless the child list reports itself dynamic,
 * in which case an update action re-applies them.
 */
package com.cyrolor.ui.order.rate.view

import com.cyrolor.ui.order.rate.RateOrderViewController

import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.stack.StackView
import ic.gui.view.material.MaterialView
import ic.gui.view.solid.SolidView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun RateOrderViewController.RateOrderScreen(): StackView {

    val solidView: SolidView = createSolidView()

    // Positive infinity is the fill-parent value here, the same convention the material view's
    // sizing relies on below.
    solidView.widthDp = Float.POSITIVE_INFINITY
    solidView.heightDp = Float.POSITIVE_INFINITY

    solidView.weight = 1f

    solidView.horizontalAlign = center
    solidView.verticalAlign = center

    solidView.opacity = 1f

    solidView.color = Color.white

    val headerView = HeaderView()

    val contentView: View = ContentView()

    val materialView: MaterialView = createMaterialView()

    // Fill the parent only where the content does, otherwise wrap it
    materialView.widthDp =
        if (contentView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    // Each axis is decided separately: content that is infinite in width but finite in height
    // gives a material view that fills the width and wraps the height.
    materialView.heightDp =
        if (contentView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

    materialView.weight = 1f

    materialView.opacity = 1f

    materialView.horizontalAlign = center
    materialView.verticalAlign = center

    materialView.setMaterialParameters(0f, 0f, 0f, 0f, 0f, 0f, Color.transparent, 0f)

    materialView.child = contentView

    materialView.rotationDeg = 0f

    val columnChildren = List(headerView, materialView, FooterView())

    // Because this is DoNothing, the static branch below never installs an update action, and in
    // the dynamic branch the call is a no-op.
    val onUpdate: () -> Unit = DoNothing

    val columnView: ColumnView = createColumnView()

    columnView.widthDp = Float.POSITIVE_INFINITY
    columnView.heightDp = Float.POSITIVE_INFINITY

    columnView.weight = 1f

    columnView.horizontalAlign = center
    columnView.verticalAlign = center

    columnView.animateLayoutChanges = false

    // Dynamic children are re-applied on every update
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        // The action captures columnView and the list, so each run re-applies whatever the list
        // holds at that moment before calling onUpdate.
        columnView.updateAction = object : Action {
            override fun run() {
                columnView.setChildren(columnChildren)
                onUpdate()
            }
        }
    } else {
        columnView.setChildren(columnChildren)
        if (onUpdate != DoNothing) {
            columnView.updateAction = object : Action {
                override fun run() {
                    onUpdate()
                }
            }
        }
    }

    // The solid view is listed before the column.
    val stackChildren = List(solidView, columnView)

    val stackView: StackView = createStackView()

    stackView.widthDp = Float.POSITIVE_INFINITY
    stackView.heightDp = Float.POSITIVE_INFINITY

    stackView.horizontalAlign = center
    stackView.verticalAlign = center

    stackView.weight = 1f

    stackView.opacity = 1f

    stackView.setChildren(stackChildren)

    stackView.z = 0

    stackView.dispatchTouchEvent = null

    return stackView
}
