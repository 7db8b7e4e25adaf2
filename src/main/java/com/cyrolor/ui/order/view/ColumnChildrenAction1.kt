/*
 * On each run, sets the column's children to the list given at construction and only then calls
 * onUpdate, so the callback sees the new children.
 */
package com.cyrolor.ui.order.view

import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.struct.list.List

internal class ColumnChildrenAction1(
    private val view: ColumnView,
    private val children: List<View?>,
    private val onUpdate: () -> Unit
) : Action {

    override fun run() {
        view.setChildren(children)
        onUpdate()
    }

}
