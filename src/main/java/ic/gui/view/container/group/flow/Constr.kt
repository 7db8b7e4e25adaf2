/*
 * Builds an anonymous FlowView whose subviews getter returns the given list.
 */
package ic.gui.view.container.group.flow

import ic.gui.view.View
import ic.struct.list.List

fun Flow(
	subviews: List<View>
): FlowView = object : FlowView() {

	override val subviews get() = subviews

}
