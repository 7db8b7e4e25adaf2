/*
 * Builds a ClickableView for primary clicks only, taking its layout, touch radius, click directive
 * and enabled flag from the arguments, with optional debug labels.
 */
package ic.gui.scope.ext.views.clickable

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

fun Clickable (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	clickTouchDirective: TouchDirective = TouchDirective.Capture,
	isClickEnabled: Boolean = true,
	clickExtraRadius: Float = 0f,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null,
	onClick: () -> Any?
) : ClickableView = object : ClickableView() {

		// The flag is fixed when the view is built; the lambda overload is the one for a state
		// that changes.
		override val isClickEnabled get() = isClickEnabled

		// Debug fields are passed through as given and stay null unless set.
		override val debugName: String? = debugName
		override val debugColor: Color? = debugColor
		override val touchDebugName: String? = touchDebugName

		override val layoutWidth: Float = width
		override val layoutHeight: Float = height
		override val layoutWeight: Float = weight
		override val layoutHorizontalAlign: Float = horizontalAlign
		override val layoutVerticalAlign: Float = verticalAlign

		// With clickExtraRadius 4f, all four touchExtraRadius values are 4f.
		override val touchExtraRadiusLeft: Float = clickExtraRadius
		override val touchExtraRadiusRight: Float = clickExtraRadius
		override val touchExtraRadiusTop: Float = clickExtraRadius
		override val touchExtraRadiusBottom: Float = clickExtraRadius

		override fun onClick() {
			onClick()
		}

		override val clickTouchDirective: TouchDirective = clickTouchDirective

		// Secondary clicks are turned off and their handler is empty.
		override val isSecondaryClickEnabled get() = false

		override fun onSecondaryClick() {}

}
