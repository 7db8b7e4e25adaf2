/*
 * Builds a StackView that lays out the given children in one stack. Alignment, opacity and
 * translation are captured from the arguments, while width and height are read from two source
 * views.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal fun rateOrderInputStack(
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,
	translationX: Float,
	translationY: Float,
	children: List<View>,
	debugName: String?,
	debugColor: Color?,
	widthSource: View,
	heightSource: View,
) : StackView {
	return object : StackView() {

		override val layoutWeight: Float get() = weight
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign

		override val opacity: Float get() = opacity

		override val translationX: Float get() = translationX
		override val translationY: Float get() = translationY

		/**
		 * Children keep the list order passed in; rateOrderInputContainer passes the clickable
		 * first and the padded icon second.
		 */
		override val subviews: List<View> get() = children

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor

		/**
		 * Size is read from the source views on every access, so the stack follows their changes.
		 * The width and height sources may be the same view, as in rateOrderInputContainer.
		 */
		override val layoutHeight: Float get() = heightSource.layoutHeight
		override val layoutWidth: Float get() = widthSource.layoutWidth

	}
}
