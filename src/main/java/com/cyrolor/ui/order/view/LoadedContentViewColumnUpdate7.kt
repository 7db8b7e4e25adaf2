/*
 * Reapplies a fixed child list to a column view whenever run is called, followed by the onUpdate
 * callback.
 */
package com.cyrolor.ui.order.view

import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.struct.list.List

class LoadedContentViewColumnUpdate7(
	private val view: ColumnView,
	private val children: List<View>,
	private val onUpdate: () -> Unit,
) : Action {
	override fun run() {
		view.children = children
		onUpdate()
	}
}
