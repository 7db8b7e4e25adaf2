/*
 * Builds a text view from a fixed string with no text input attached, using the same
 * capture-and-override pattern as the getText overload. It adds a translationY offset. It drops
 * the height parameter, the spell-check flag, the touch radius and the focus and click callbacks,
 * so TextView's own definitions of those members apply.
 */
@file:JvmName("TextKt")

package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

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

	text: String,

	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,

	lineSpacingExtra: Float = 0F,

	toEllipsize: Boolean = false,
	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,

	spans: List<out Span> = List(),

	isSelectable: Boolean = false,

	debugName: String? = null,
	debugColor: Color? = null

) = object : TextView() {

	override val layoutWidth get() = width
	// Height is not a parameter here; it is always Float.NEGATIVE_INFINITY, the value the getText
	// overload uses as its default height.
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	override val layoutWeight get() = weight

	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign

	override val opacity get() = opacity
	override val translationY get() = translationY
	override val textHorizontalAlign get() = textHorizontalAlign

	override val size get() = size
	override val font get() = font ?: Font.default

	override val color get() = color

	// The string is captured once, so text returns the same value for the life of this view.
	override val text get() = text

	override val maxLength get() = maxLength
	override val maxLinesCount get() = maxLinesCount

	override val lineSpacingExtra get() = lineSpacingExtra

	override val toEllipsize get() = toEllipsize
	override val toUnderscore get() = toUnderscore
	override val toStrikeThrough get() = toStrikeThrough

	override val spans get() = spans as List<Span>

	// Input is always null, so no TextInput is attached to this view.
	override val input get() = null
	override val isSelectable get() = isSelectable

	override val debugName get() = debugName
	override val debugColor get() = debugColor

}
