/*
 * Builds a text view whose size, colour and text come from suppliers, while opacity is a plain
 * number defaulting to fully opaque. The optional debug name and colour are forwarded unchanged.
 */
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
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	textHorizontalAlign: Float = left,
	getSize: () -> Float,
	font: Font? = null,
	getColor: () -> Color,
	getText: () -> String,
	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,
	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	spans: List<Span> = List(),
	debugName: String? = null,
	debugColor: Color? = null
): TextView = TextGetSizeTextColorView(
	width, weight, horizontalAlign, verticalAlign, opacity, textHorizontalAlign, getSize, font,
	getColor, getText, maxLength, maxLinesCount, lineSpacingExtra, toEllipsize, toUnderscore,
	toStrikeThrough, spans, debugName, debugColor
)
