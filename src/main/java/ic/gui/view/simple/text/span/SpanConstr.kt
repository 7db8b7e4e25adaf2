/*
 * Creates a plain span through NormalSpan; color and font default to null.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color
import ic.gui.font.Font

fun Span (startCharIndex: Int, endCharIndex: Int, color: Color? = null, font: Font? = null) : Span =
	NormalSpan(
		startCharIndex = startCharIndex,
		endCharIndex = endCharIndex,
		color = color,
		font = font
	)
