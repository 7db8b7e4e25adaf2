/*
 * Builds a text view whose opacity and text are recomputed through caller functions on each read,
 * while width, alignment, font, color and the rest are fixed when Text is called. The returned
 * anonymous TextView subclass holds no state of its own; each getter reads a captured argument or
 * calls one of the two functions.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Overload chosen when getOpacity is passed by name; font and color are plain values here.
 */
@Suppress("FunctionName")
fun Text(
	width: Float,
	weight: Float = 1F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getOpacity: () -> Float,
	textHorizontalAlign: Float = left,
	size: Float,
	font: Font? = null,
	color: Color,
	getText: () -> String,
	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0F,
	toEllipsize: Boolean = false,
	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	spans: List<Span> = List(),
	debugName: String? = null,
	debugColor: Color? = null
): TextView = object : TextView() {

	override val layoutWidth: Float get() = width

	override val layoutWeight: Float get() = weight

	override val layoutHorizontalAlign: Float get() = horizontalAlign

	override val layoutVerticalAlign: Float get() = verticalAlign

	// getOpacity is called on every read, and its result is passed on unchecked, so a value such
	// as 1.5 or -1 reaches TextView as it is.
	override val opacity: Float get() = getOpacity()

	override val textHorizontalAlign: Float get() = textHorizontalAlign

	override val size: Float get() = size

	override val font: Font get() = font ?: Font.default

	override val color: Color get() = color

	// Text and opacity come from separate calls, so if both functions depend on shared state, one
	// read of each can reflect different moments.
	override val text: String get() = getText()

	override val maxLength: Int get() = maxLength

	override val maxLinesCount: Int get() = maxLinesCount

	override val lineSpacingExtra: Float get() = lineSpacingExtra

	override val toEllipsize: Boolean get() = toEllipsize

	override val toUnderscore: Boolean get() = toUnderscore

	override val toStrikeThrough: Boolean get() = toStrikeThrough

	override val spans: List<Span> get() = spans

	override val debugName: String? get() = debugName

	override val debugColor: Color? get() = debugColor

	override val input: Nothing? get() = null

	// Height stays fixed at negative infinity, with a null input and isSelectable false, matching
	// the other overloads.
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	override val isSelectable: Boolean get() = false

}
