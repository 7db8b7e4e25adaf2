/*
 * Defines a text label whose content, styling, length and line limits and layout come from
 * constructor arguments, each overriding a TextView property one for one. The font is worked out
 * on every read, while input and layoutHeight are fixed for every instance and cannot be set by
 * callers.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class ContentViewText3(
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
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val isSelectable: Boolean,
	override val debugName: String,
	override val debugColor: Color?

) : TextView() {

	// Falls back to the default font when none was given
	override val font: Font get() = fontOrNull ?: Font.default

	/**
	 * Always null, and no constructor parameter can change it; Kotlin infers its type as Nothing?.
	 */
	override val input = null
	/**
	 * Height is fixed at Float.NEGATIVE_INFINITY for every instance, which is why the constructor
	 * takes layoutWidth but no layoutHeight.
	 */
	override val layoutHeight = Float.NEGATIVE_INFINITY

}
