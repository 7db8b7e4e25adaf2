/*
 * Builds a ClickableView that forwards both primary and secondary clicks to the given lambdas and
 * takes its layout and click directive from the arguments.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.center
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

fun Clickable (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	onClick: () -> Unit,
	clickTouchDirective: TouchDirective = TouchDirective.Capture,
	onSecondaryClick: () -> Unit
) : ClickableView = object : ClickableView() {

		override val layoutWidth: Float = width
		override val layoutHeight: Float = height
		override val layoutWeight: Float = weight
		override val layoutHorizontalAlign: Float = horizontalAlign
		override val layoutVerticalAlign: Float = verticalAlign

		// Both handlers here return Unit, unlike the Any? click handler of the other overloads.
		override fun onClick() {
			onClick()
		}

		override val clickTouchDirective: TouchDirective = clickTouchDirective

		override fun onSecondaryClick() {
			onSecondaryClick()
		}

		// Both kinds of click are always enabled; this overload has no way to turn either off.
		override val isClickEnabled get() = true

		override val isSecondaryClickEnabled get() = true

}
