/*
 * Implements a text view whose opacity is recomputed through a supplied function, while layout,
 * text, style, limits and spans stay fixed from construction. Every other property is stored as
 * given, apart from the font, input and touch margins, which are derived below.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class TextGetOpacityView(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	private val getOpacity: () -> Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontOrNull: Font?,
	override val color: Color,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val isSelectable: Boolean,
	touchExtraRadius: Float,
	override val debugName: String,
	override val debugColor: Color?
) : TextView() {

	/**
	 * Calls the supplier on every read, so a changing source changes the opacity without
	 * rebuilding the view.
	 */
	override val opacity: Float get() = getOpacity()

	/**
	 * A null font resolves to the default font at read time.
	 */
	override val font: Font get() = fontOrNull ?: Font.default

	override val input get() = null

	/**
	 * One touch radius argument is copied to all four sides, so the extra touch area is symmetric.
	 */
	override val touchExtraRadiusLeft: Float = touchExtraRadius
	override val touchExtraRadiusRight: Float = touchExtraRadius
	override val touchExtraRadiusTop: Float = touchExtraRadius
	override val touchExtraRadiusBottom: Float = touchExtraRadius

	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

}
