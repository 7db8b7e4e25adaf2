/*
 * Builds a text view whose font, color and text are fetched from caller functions each time those
 * properties are read, while every other setting is fixed when Text is called. The result is an
 * anonymous TextView subclass whose getters read the captured arguments, and nothing is cached, so
 * reading text twice calls getText twice and may yield two different strings.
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
 * Overload chosen when getFont, getColor and getText are passed by name; font and color are
 * functions here, unlike in the other Text overloads.
 */
@Suppress("FunctionName")
fun Text(
	width: Float,
	weight: Float = 1F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1F,
	textHorizontalAlign: Float = left,
	size: Float,
	getFont: () -> Font?,
	getColor: () -> Color,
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

	// Inside the object the name opacity resolves to the function parameter rather than this
	// property, because Kotlin gives locals precedence over members; the same holds for the other
	// same-named getters.
	override val opacity: Float get() = opacity

	override val textHorizontalAlign: Float get() = textHorizontalAlign

	override val size: Float get() = size

	// A null from getFont is replaced by Font.default on that read only, so a later read may
	// return a real font again.
	override val font: Font get() = getFont() ?: Font.default

	override val color: Color get() = getColor()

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

	// Input, height and selection are not parameters: each instance has no input, a height of
	// negative infinity and isSelectable false.
	override val input: Nothing? get() = null

	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	override val isSelectable: Boolean get() = false

}
