/*
 * Declares the properties a text view exposes on top of SimpleView. Height always reads as
 * negative infinity, meaning sized by content, and assigning any other height throws. `color` is a
 * Color-typed counterpart of `colorArgb`, and in AndroidTextView it reads and writes through
 * `colorArgb`.
 */
package ic.gui.view.text

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.SimpleView
import ic.gui.view.text.span.Span
import ic.struct.list.List

interface TextView: SimpleView {

	////////////////////////////////////////////////////////////////////////////////////////////////////

	// Negative infinity stands for ByContent
	override var heightDp: Float get() = Float.NEGATIVE_INFINITY; set (height) { if (height != Float.NEGATIVE_INFINITY) throw RuntimeException("Height of Text can be only ByContent") }

	/**
	 * In AndroidTextView, null means plain text, and each span's character range gets its color
	 * and, for a Link, click handling.
	 */
	var spans: List<Span>?
	var value: String
	var colorArgb: Int
	var strikeThrough: Boolean
	var toUnderscore: Boolean
	var toEllipsize: Boolean
	var maxLinesCount: Int
	var font: Font?
	var lineSpacingExtraDp: Float
	var sizeSp: Float
	var textHorizontalAlign: Float

	////////////////////////////////////////////////////////////////////////////////////////////////////

	var color: Color

	////////////////////////////////////////////////////////////////////////////////////////////////////

}
