/*
 * Shows a fixed label from the string resource R.string.warehouseAddress as read-only text; input
 * is always null and selection is off.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List


class WarehouseAddressTextView(

	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,

	override val textHorizontalAlign: Float,
	override val size: Float,
	private val customFont: Font?,
	override val color: Color,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,

	override val debugName: String?,
	override val debugColor: Color?,

): TextView() {

	/**
	 * Height does not come from the constructor; it is Float.NEGATIVE_INFINITY for each instance.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	/**
	 * Passing null for customFont selects Font.default, so callers need not supply a font.
	 */
	override val font: Font get() = customFont ?: Font.default

	/**
	 * getResString is called on every read of text, so the value is not cached in this view.
	 */
	override val text: String get() = getResString(R.string.warehouseAddress)

	override val input: Nothing? get() = null
	override val isSelectable: Boolean get() = false

}
