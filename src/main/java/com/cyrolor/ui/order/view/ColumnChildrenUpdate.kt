/*
 * An action that assigns a fixed list of children to a column view, then calls onUpdate once the
 * assignment is done.
 */
package com.cyrolor.ui.order.view

import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.struct.list.List

class ColumnChildrenUpdate (

	private val view: ColumnView,

	private val children: List<View>,

	private val onUpdate: () -> Unit

) : Action {

	override fun run() {
		view.children = children
		onUpdate()
	}

}
