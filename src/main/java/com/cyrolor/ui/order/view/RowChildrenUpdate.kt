/*
 * An action that assigns a fixed list of children to a row view each time it runs.
 */
package com.cyrolor.ui.order.view

import ic.gui.view.View
import ic.gui.view.group.row.RowView
import ic.ifaces.action.Action
import ic.struct.list.List

class RowChildrenUpdate (

	private val view: RowView,

	private val children: List<View>

) : Action {

	override fun run() {
		view.children = children
	}

}
