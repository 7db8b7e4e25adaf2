/*
 * Action that, on each run, sets a fixed list of views as a row view's children, with no callback.
 */
package com.cyrolor.ui.order.view

import ic.gui.view.View
import ic.gui.view.group.row.RowView
import ic.ifaces.action.Action
import ic.struct.list.List

class LoadedContentViewRowUpdate28(
	private val view: RowView,
	private val children: List<View>,
) : Action {
	override fun run() { view.children = children }
}
