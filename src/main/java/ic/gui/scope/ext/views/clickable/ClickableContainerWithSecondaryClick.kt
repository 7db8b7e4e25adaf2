/*
 * Wraps a child in a stack sized like the child, with a full-size clickable layer that runs
 * onClick on a primary click and onSecondaryClick on a secondary click; alignment and weight apply
 * to the stack.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.Center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.struct.list.List

fun ViewScope.Clickable(
	horizontalAlign  : Float = Center,
	verticalAlign    : Float = Center,
	weight           : Float = 1f,
	onClick          : () -> Unit,
	onSecondaryClick : () -> Unit,
	child            : View
) : View {

	// The stack copies the child's size so that the infinitely sized layer is bounded by it.
	val width = child.widthDp
	val height = child.heightDp

	// Full-size clickable layer underneath the child
	val clickableView = Clickable(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		weight = 1f,
		horizontalAlign = Center,
		verticalAlign = Center,
		onClick = onClick,
		onSecondaryClick = onSecondaryClick
	)

	val children = List(clickableView, child)

	val stackView = createStackView()

	stackView.widthDp = width
	stackView.heightDp = height

	stackView.horizontalAlign = horizontalAlign
	stackView.verticalAlign = verticalAlign

	stackView.weight = weight

	stackView.opacity = 1f

	stackView.children = children

	stackView.z = 0

	stackView.dispatchTouchEvent = null

	return stackView

}
