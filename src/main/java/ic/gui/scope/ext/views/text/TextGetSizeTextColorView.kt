/*
 * Implements a text view whose size, colour and text are supplied functions called on every read,
 * so one instance can show changing content. Opacity, layout, limits, decorations and spans are
 * fixed; input is absent and selection is off.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class TextGetSizeTextColorView (
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	private val getSize: () -> Float,
	private val fontOrNull: Font?,
	private val getColor: () -> Color,
	private val getText: () -> String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val debugName: String?,
	override val debugColor: Color?
) : TextView() {

	override val size: Float get() = getSize()

	/**
	 * A null font resolves to the default font at read time.
	 */
	override val font: Font get() = fontOrNull ?: Font.default

	override val color: Color get() = getColor()

	/**
	 * Nothing is cached, so repeated reads within one pass may return different strings if the
	 * supplier's source changes.
	 */
	override val text: String get() = getText()

	override val input get() = null

	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	override val isSelectable get() = false

}
