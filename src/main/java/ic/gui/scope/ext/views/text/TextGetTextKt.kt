/*
 * Builds a text view whose text alone is produced by a function on every read, with font, color,
 * opacity and all layout values fixed when Text is called. Each TextView property is overridden by
 * a getter over a captured argument. Unlike the other two Text overloads, this one also takes
 * translationY and overrides it.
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
 * Overload chosen when getText is a function while font and color are plain values; translationY
 * defaults to 0, so existing calls that omit it keep no vertical shift.
 */
@Suppress("FunctionName")
fun Text(
	width: Float,
	weight: Float = 1F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1F,
	translationY: Float = 0F,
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

	override val opacity: Float get() = opacity

	override val translationY: Float get() = translationY

	override val textHorizontalAlign: Float get() = textHorizontalAlign

	override val size: Float get() = size

	// When no font was passed, Font.default is returned on every read, so consumers of this view
	// never see a null font.
	override val font: Font get() = font ?: Font.default

	override val color: Color get() = color

	// getText runs again on each read, so a change in the caller's state shows up the next time
	// text is read, with no need to rebuild the view.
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

	// As in the other overloads, height is not configurable: every instance reports negative
	// infinity, a null input and isSelectable false.
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	override val isSelectable: Boolean get() = false

}
