/*
 * Implements a text view whose opacity, size and colour are fetched from suppliers on every read,
 * so they can change between draws on one instance. Text, alignment, limits, decorations and spans
 * are fixed.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class TextGetSizeColorOpacityView(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	private val getOpacity: () -> Float,
	override val textHorizontalAlign: Float,
	private val getSize: () -> Float,
	private val fontOrNull: Font?,
	private val getColor: () -> Color,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>
) : TextView() {

	override val opacity: Float get() = getOpacity()

	/**
	 * Each read calls the supplier afresh with no caching, so two reads during one layout may
	 * differ if the source changes.
	 */
	override val size: Float get() = getSize()

	/**
	 * A null font falls back to the default font each time this is read.
	 */
	override val font: Font get() = fontOrNull ?: Font.default

	override val color: Color get() = getColor()

	override val input get() = null

	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	/**
	 * Selection is always off, and no constructor parameter can enable it.
	 */
	override val isSelectable: Boolean get() = false

}
