/*
 * Builds a text view whose opacity, size and colour come from suppliers while the text is fixed.
 * Only width and the three suppliers plus text lack defaults; spans default to an empty list.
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
 * The capitalized function name reads like a constructor call, which the naming inspection would
 * otherwise report.
 */
@Suppress("FunctionName")
fun Text (
	width: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getOpacity: () -> Float,
	textHorizontalAlign: Float = left,
	getSize: () -> Float,
	font: Font? = null,
	getColor: () -> Color,
	text: String,
	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,
	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	spans: List<Span> = List()
): TextView = TextGetSizeColorOpacityView(
	width, weight, horizontalAlign, verticalAlign, getOpacity, textHorizontalAlign,
	getSize, font, getColor, text, maxLength, maxLinesCount, lineSpacingExtra,
	toEllipsize, toUnderscore, toStrikeThrough, spans
)
