/*
 * Builds a ClickableView for primary clicks only, whose enabled state comes from a lambda that is
 * read each time the view asks for it.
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
	clickExtraRadius: Float = 0f,
	isClickEnabled: () -> Boolean,
	clickTouchDirective: TouchDirective = TouchDirective.Capture,
	onClick: () -> Any?
) : ClickableView = object : ClickableView() {

		// Calls the lambda on every read, so the view can turn clicks on and off without being
		// rebuilt.
		override val isClickEnabled get() = isClickEnabled()

		override val layoutWidth: Float = width
		override val layoutHeight: Float = height
		override val layoutWeight: Float = weight
		override val layoutHorizontalAlign: Float = horizontalAlign
		override val layoutVerticalAlign: Float = verticalAlign

		// The one radius value is copied to all four sides.
		override val touchExtraRadiusLeft: Float = clickExtraRadius
		override val touchExtraRadiusRight: Float = clickExtraRadius
		override val touchExtraRadiusTop: Float = clickExtraRadius
		override val touchExtraRadiusBottom: Float = clickExtraRadius

		// Forwards to the onClick lambda and drops its result.
		override fun onClick() {
			onClick()
		}

		override val clickTouchDirective: TouchDirective = clickTouchDirective

		override val isSecondaryClickEnabled get() = false

		override fun onSecondaryClick() {}

}
