package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

private class BottomBarButtonTextView (
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val customFont: Font?,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	private val contentColor: () -> Color
) :
	TextView()
{

	/**
	 * Height is fixed to negative infinity instead of being taken from the constructor.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val isSelectable get() = false
	/**
	 * No input, and isSelectable is false, so the label is display-only.
	 */
	override val input: Nothing? get() = null

	/**
	 * Falls back to Font.default when no custom font is given.
	 */
	override val font get() = customFont ?: Font.default
	/**
	 * Read from contentColor on every access, so the text follows the selected state.
	 */
	override val color get() = contentColor ()

}
