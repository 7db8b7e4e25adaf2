/*
 * Builds a read-only TextView for the placeholder of the rate-order input. Width, weight,
 * alignment, opacity, vertical offset, text style, length and line limits and spans all come from
 * the arguments, captured when the function is called. The view has no TextInput attached, cannot
 * be selected, and fixes its layout height at Float.NEGATIVE_INFINITY instead of taking it as an
 * argument.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal fun rateOrderInputPlaceholderText(
	width: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,
	translationY: Float,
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
	spans: List<Span>,
	debugName: String?,
	debugColor: Color?,
) : TextView {

	return object : TextView() {

		override val layoutWidth: Float get() = width
		override val layoutWeight: Float get() = weight
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign

		override val opacity: Float get() = opacity
		override val translationY: Float get() = translationY

		override val textHorizontalAlign: Float get() = textHorizontalAlign

		override val size: Float get() = size

		/**
		 * A null font argument falls back to Font.default, so the view always reports a non-null
		 * font.
		 */
		override val font: Font get() = font ?: Font.default

		override val color: Color get() = color

		override val maxLength: Int get() = maxLength
		override val maxLinesCount: Int get() = maxLinesCount

		override val lineSpacingExtra: Float get() = lineSpacingExtra

		override val toEllipsize: Boolean get() = toEllipsize
		override val toUnderscore: Boolean get() = toUnderscore
		override val toStrikeThrough: Boolean get() = toStrikeThrough

		override val spans: List<Span> get() = spans

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor

		override val text: String get() = null!!

		/**
		 * The type is Nothing?, so this can only ever be null: no text input is attached to the
		 * placeholder.
		 */
		override val input: Nothing? get() = null

		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

		/**
		 * Selection is always off, unlike rateOrderInputTextView, where the caller chooses.
		 */
		override val isSelectable: Boolean get() = false

	}
}
