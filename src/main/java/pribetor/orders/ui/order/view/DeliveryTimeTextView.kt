/*
 * Shows an order's delivery date and time range as read-only text. The order comes from
 * orderDelegate, which the text getter calls on every read, so the label reflects the order at
 * that moment rather than one captured at construction. The date part is formatted with the
 * pattern dd MMMM in pribeTorLocale.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.model.orders.ext.deliveryTimeFrom
import com.cyrolor.ui.common.pribeTorLocale
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.util.time.ext.toString
import pribetor.orders.model.Order


class DeliveryTimeTextView(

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

	private val orderDelegate: () -> Order,

): TextView() {

	/**
	 * Height is not a constructor parameter; every instance reports Float.NEGATIVE_INFINITY.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	/**
	 * A null customFont falls back to Font.default.
	 */
	override val font: Font get() = customFont ?: Font.default

	// Delivery date followed by the delivery time range
	override val text: String get() =
		orderDelegate().deliveryTimeFrom
			?.toString("dd MMMM", pribeTorLocale) +
		", " +
		orderDelegate().deliveryTimeString

	override val input: Nothing? get() = null
	override val isSelectable: Boolean get() = false

}
