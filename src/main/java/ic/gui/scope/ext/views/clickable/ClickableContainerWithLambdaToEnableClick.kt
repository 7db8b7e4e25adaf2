/*
 * Wraps a child in a stack sized like the child, with a full-size clickable layer whose clicks run
 * onClick only while toEnableClick returns true.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.Center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.struct.list.List

/**
 * This overload applies when both a toEnableClick lambda and a child are passed.
 */
fun ViewScope.Clickable(
	horizontalAlign : Float = Center,
	verticalAlign   : Float = Center,
	weight          : Float = 1f,
	toEnableClick   : () -> Boolean,
	onClick         : () -> Unit,
	child           : View
) : StackView {

	// The stack copies the child's size, and that size bounds the infinitely sized clickable
	// layer.
	val width = child.widthDp
	val height = child.heightDp

	// Full-size clickable layer underneath the child
	val clickableView = Clickable(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		weight = 1f,
		horizontalAlign = Center,
		verticalAlign = Center,
		isClickEnabled = toEnableClick,
		onClick = onClick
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
