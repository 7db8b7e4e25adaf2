/*
 * Builds a flow view with the given size, weight and alignment. A dynamic children list is
 * re-assigned each time the view's updateAction runs, so the view follows its current contents. A
 * static list is assigned once and no updateAction is installed.
 */
package ic.gui.scope.ext.views.flow

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.flow.FlowView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun ViewScope.Flow(
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	children: List<View>
): FlowView = createFlowView().apply {
	this.widthDp = width
	this.heightDp = height
	this.weight = weight
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign

	// Needed because `this` inside the Action object refers to the Action.
	val this_ = this

	if (children is PossiblyDynamic && children.isDynamic) {
		updateAction = object : Action {
			override fun run() {
				this_.children = children
			}
		}
	} else {
		this.children = children
	}
}
