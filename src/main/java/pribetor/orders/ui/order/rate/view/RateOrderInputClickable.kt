/*
 * Builds the tappable layer of the rate-order clear button: a ClickableView whose touch, layout
 * and debug values are the arguments, captured once when the function is called. A primary click
 * sends an empty string to the given TextInput, and secondary clicks are turned off.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal fun rateOrderInputClickable(
	isClickEnabled: Boolean,
	clickTouchDirective: TouchDirective,
	clickExtraRadius: Float,
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	debugName: String?,
	debugColor: Color?,
	touchDebugName: String?,
	input: TextInput,
) : ClickableView {

	// Every getter below returns a captured argument, so these values cannot change after
	// creation; to change one, build a new view.
	return object : ClickableView() {

		override val isClickEnabled: Boolean get() = isClickEnabled

		override val clickTouchDirective: TouchDirective get() = clickTouchDirective

		/**
		 * One radius widens all four sides of the touch area equally; with the 0f passed by
		 * rateOrderInputContainer, the hit area is exactly the view's own bounds.
		 */
		override val touchExtraRadiusLeft: Float get() = clickExtraRadius
		override val touchExtraRadiusRight: Float get() = clickExtraRadius
		override val touchExtraRadiusTop: Float get() = clickExtraRadius
		override val touchExtraRadiusBottom: Float get() = clickExtraRadius

		override val layoutWidth: Float get() = width
		override val layoutHeight: Float get() = height
		override val layoutWeight: Float get() = weight
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor
		override val touchDebugName: String? get() = touchDebugName

		// Clears the input
		override fun onClick() {
			// Goes through the input's change callback instead of setting text directly, so
			// whatever listens on that TextInput receives the empty string.
			input.onTextChange("")
		}

		/**
		 * Secondary clicks are always disabled, so the empty handler below exists only to satisfy
		 * the base class.
		 */
		override val isSecondaryClickEnabled: Boolean get() = false

		override fun onSecondaryClick() {}

	}
}
