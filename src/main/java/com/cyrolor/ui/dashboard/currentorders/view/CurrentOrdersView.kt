/*
 * Renders the controller's current orders as a column: each Item becomes a column holding a
 * transparent spacer above its ItemView, and those views become the outer column's children. Since
 * the converting list reports itself dynamic, the outer column gets an update action that
 * reassigns its children, so each run reflects the controller's current items.
 */
package com.cyrolor.ui.dashboard.currentorders.view

import com.cyrolor.ui.dashboard.currentorders.CurrentOrdersViewController
import com.cyrolor.ui.dashboard.currentorders.state.Item

import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

fun CurrentOrdersViewController.CurrentOrdersView(): ColumnView {

    // Converted views are cached and rebuilt from the controller's current items
    val children: List<View> = object : CacheConvertList<Item, View>() {

        // A getter, so the items are read from the controller again on every access rather than
        // captured once.
        override val sourceList get() = this@CurrentOrdersView.items

        override fun convertItem(item: Item): View {

            // Transparent 10 dp strip above each row, acting as the gap between consecutive
            // orders.
            val spacer = createSolidView()
            spacer.widthDp = Float.POSITIVE_INFINITY
            spacer.heightDp = 10f
            spacer.weight = 1f
            spacer.horizontalAlign = center
            spacer.verticalAlign = center
            spacer.opacity = 1f
            spacer.color = Color.transparent

            val itemChildren = List(
                spacer,
                ItemView(item)
            )

            val onUpdate: () -> Unit = DoNothing

            val itemView = createColumnView()

            itemView.widthDp = Float.POSITIVE_INFINITY
            itemView.heightDp = Float.NEGATIVE_INFINITY

            itemView.weight = 1f

            itemView.horizontalAlign = center
            itemView.verticalAlign = center

            itemView.animateLayoutChanges = false

            // Whether this two-element list reports itself dynamic decides between reassigning
            // children on every update and assigning them once below.
            if (itemChildren is PossiblyDynamic && itemChildren.isDynamic) {
                itemView.updateAction = object : Action {
                    override fun run() {
                        itemView.children = itemChildren
                        onUpdate()
                    }
                }
                return itemView
            }
            itemView.children = itemChildren
            // With onUpdate fixed to DoNothing this comparison is false, so the static path sets
            // no update action.
            if (onUpdate != DoNothing) {
                itemView.updateAction = object : Action {
                    override fun run() {
                        onUpdate()
                    }
                }
            }
            return itemView

        }

        // Reporting dynamic is what sends the outer column down the update-action path at the
        // check further below.
        override val isDynamic get() = true

        override val isListImmutable get() = false

    }

    val onUpdate: () -> Unit = DoNothing

    val view = createColumnView()

    view.widthDp = Float.POSITIVE_INFINITY
    view.heightDp = Float.NEGATIVE_INFINITY

    view.weight = 1f

    view.horizontalAlign = center
    view.verticalAlign = center

    view.animateLayoutChanges = false

    if (children is PossiblyDynamic && children.isDynamic) {
        view.updateAction = object : Action {
            override fun run() {
                view.children = children
                onUpdate()
            }
        }
        return view
    }
    view.children = children
    if (onUpdate != DoNothing) {
        view.updateAction = object : Action {
            override fun run() {
                onUpdate()
            }
        }
    }
    return view

}
