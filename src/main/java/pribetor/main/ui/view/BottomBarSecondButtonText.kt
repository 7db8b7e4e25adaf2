/*
 * Builds the second bottom bar button's text view from caller-given layout, size, colour, line
 * limits and styling flags, while fixing the text, height, font fallback and selectability in
 * code.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

@Suppress("CanBeParameter")
class BottomBarSecondButtonText(
	override val layoutWidth: Float,

	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,

	override val textHorizontalAlign: Float,

	override val size: Float,
	private val fontOrNull: Font?,
	override val color: Color,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,

	override val debugName: String,
	override val debugColor: Color?
) : TextView() {

	/**
	 * Typed as Nothing?, so this view can never hold an input.
	 */
	override val input: Nothing? = null

	/**
	 * Height is not a constructor argument; every instance gets this same value.
	 */
	override val layoutHeight: Float = -Float.POSITIVE_INFINITY

	override val text: String get() = 0.toString()

	/**
	 * Falls back to Font.default when fontOrNull is null.
	 */
	override val font: Font get() = this.fontOrNull ?: Font.default

	/**
	 * Always false, whatever the caller passes.
	 */
	override val isSelectable: Boolean get() = false

}
