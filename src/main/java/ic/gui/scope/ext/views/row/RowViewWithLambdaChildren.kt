/*
 * Builds a row view with the given size, weight and alignment, whose children come from a lambda
 * rather than a fixed list.
 */
package ic.gui.scope.ext.views.row

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.row.RowView
import ic.ifaces.action.Action
import ic.struct.list.List

fun ViewScope.Row(
		width: Float,
		height: Float,
		weight : Float = 1f,
        horizontalAlign : Float = center,
        verticalAlign : Float = center,
		getChildren: () -> List<View>
) = createRowView().apply {
	widthDp = width
	heightDp = height
	this.weight = weight
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	updateAction = object : Action {
		override fun run() {
			// Each run of updateAction calls getChildren afresh and passes the whole result to
			// setChildren.
			this@apply.setChildren(getChildren())
		}
	}
}
