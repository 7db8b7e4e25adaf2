/*
 * Builds the editable TextView of the rate-order answer field. Layout, style, touch radius and
 * input come from arguments captured when the function is called, while the shown text is read
 * from the controller on every access. The same customAnswer also decides whether
 * rateOrderInputContainer shows its clear button, so both views follow one value.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref
import pribetor.orders.ui.order.rate.RateOrderViewController

internal fun rateOrderInputTextView(
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,
	textHorizontalAlign: Float,
	size: Float,
	font: Font?,
	color: Color,
	maxLength: Int,
	maxLinesCount: Int,
	lineSpacingExtra: Float,
	toEllipsize: Boolean,
	toUnderscore: Boolean,
	toStrikeThrough: Boolean,
	toSpellCheck: Boolean,
	spans: List<Span>,
	isSelectable: Boolean,
	input: TextInput,
	touchExtraRadius: Float,
	debugName: String?,
	debugColor: Color?,
	textViewRef: Ref.ObjectRef<TextView>,
	controller: RateOrderViewController,
) : TextView {

	return object : TextView() {

		override val layoutWidth: Float get() = width
		override val layoutHeight: Float get() = height
		override val layoutWeight: Float get() = weight
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign

		override val opacity: Float get() = opacity

		override val textHorizontalAlign: Float get() = textHorizontalAlign

		override val size: Float get() = size

		/**
		 * A null font argument falls back to Font.default.
		 */
		override val font: Font get() = font ?: Font.default

		override val color: Color get() = color

		override val maxLength: Int get() = maxLength
		override val maxLinesCount: Int get() = maxLinesCount

		override val lineSpacingExtra: Float get() = lineSpacingExtra

		override val toEllipsize: Boolean get() = toEllipsize
		override val toUnderscore: Boolean get() = toUnderscore
		override val toStrikeThrough: Boolean get() = toStrikeThrough
		override val toSpellCheck: Boolean get() = toSpellCheck

		override val spans: List<Span> get() = spans

		override val isSelectable: Boolean get() = isSelectable

		/**
		 * Passing the TextInput here ties the view to the input's change callback;
		 * rateOrderInputClickable sends its empty string through that same kind of callback.
		 */
		override val input: TextInput get() = input

		/**
		 * One radius widens the touch area on all four sides equally; for example, 4f adds 4 on
		 * the left, right, top and bottom.
		 */
		override val touchExtraRadiusLeft: Float get() = touchExtraRadius
		override val touchExtraRadiusRight: Float get() = touchExtraRadius
		override val touchExtraRadiusTop: Float get() = touchExtraRadius
		override val touchExtraRadiusBottom: Float get() = touchExtraRadius

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor

		/**
		 * A null customAnswer is shown as an empty string. The value is not cached, so each read
		 * reflects the controller's current answer.
		 */
		override val text: String get() = controller.customAnswer ?: ""

		override fun onClick() {
			// Precondition: textViewRef.element must be set before the first click, or this throws
			// UninitializedPropertyAccessException.
			val textView = textViewRef.element
				?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
			// Only reads the focus state of the text view
			textView.hasFocus
		}

		/**
		 * Focus callbacks are empty overrides, so focus changes trigger no extra work here.
		 */
		override fun onFocus() {}

		override fun onFocusStateChanged() {}

	}
}
