/*
 * Wraps one child view in a full-size column that stacks a top decor space, a centered stack
 * holding the child, and a bottom decor space. The stack has weight 1, so it is the part of the
 * column that can take extra space between the two decor spaces. The children are applied once, or
 * on each update if the list reports itself as dynamic.
 */
package ic.gui.scope.ext.views.decor

import ic.base.kfunctions.DoNothing
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun ViewScope.DecorPadding(
	child: View
): ColumnView {
	val children: List<View> = List(
		TopDecorSpace(),
		createStackView().apply {
			widthDp = Float.POSITIVE_INFINITY
			heightDp = Float.POSITIVE_INFINITY
			horizontalAlign = center
			verticalAlign = center
			weight = 1f
			opacity = 1f
			this.children = List(child)
			z = 0
			dispatchTouchEvent = null
		},
		BottomDecorSpace()
	)
	val onUpdate: () -> Unit = DoNothing
	return createColumnView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.POSITIVE_INFINITY
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
		animateLayoutChanges = false
		// Inside the anonymous Action below, `this` means the Action, so the column is captured
		// here.
		val this_ = this
		// Dynamic children are re-applied on every update
		if (children is PossiblyDynamic && children.isDynamic) {
			updateAction = object : Action {
				override fun run() {
					this_.children = children
					onUpdate()
				}
			}
		} else {
			// A static list is assigned once and never re-read.
			this.children = children
			if (onUpdate != DoNothing) {
				updateAction = object : Action {
					override fun run() {
						onUpdate()
					}
				}
			}
		}
	}
}
