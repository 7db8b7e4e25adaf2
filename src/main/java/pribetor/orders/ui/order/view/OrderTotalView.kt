/*
 * Shows an order's total followed by the uah string resource, and colours it by order status. Two
 * delegates are read on every access: orderDelegate decides the colour and itemsOrderDelegate
 * supplies the items whose prices are summed. For example, item prices 120.5, null and 30 add up
 * to 150.5, which the "0.00" pattern formats as "150.50" before the uah string is appended.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.getPribeTorBlue
import com.cyrolor.ui.common.colors.getPribeTorGray1
import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

class OrderTotalView (

	override val layoutWidth: Float = Float.NEGATIVE_INFINITY,
	override val layoutWeight: Float = 0f,
	override val layoutHorizontalAlign: Float = 0f,
	override val layoutVerticalAlign: Float = 0f,

	override val opacity: Float = 1f,

	override val textHorizontalAlign: Float = 1f,
	override val size: Float = Float.NEGATIVE_INFINITY,
	font: Font? = null,
	override val maxLength: Int = Int.MAX_VALUE,
	override val maxLinesCount: Int = Int.MAX_VALUE,
	override val lineSpacingExtra: Float = 0f,
	override val toEllipsize: Boolean = false,
	override val toUnderscore: Boolean = false,
	override val toStrikeThrough: Boolean = false,
	override val spans: List<Span>,
	override val debugName: String? = null,
	override val debugColor: Color? = null,

	private val orderDelegate: () -> Order,
	private val itemsOrderDelegate: () -> Order

): TextView() {

	override val input get() = null

	override val isSelectable get() = false

	/**
	 * A null font argument falls back to Font.default, resolved once when the view is constructed.
	 */
	override val font = font ?: Font.default

	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	/**
	 * Orders in status Complete or Canceled get getPribeTorGray1, and every other status gets
	 * getPribeTorBlue; the status is re-read on each access.
	 */
	override val color get() =
		if (this.orderDelegate().status.run { this == OrderStatus.Complete || this == OrderStatus.Canceled })
			getPribeTorGray1()
		else
			getPribeTorBlue()

	// Sum of item prices; missing items or prices count as zero
	override val text: String get() =
		"${(this.itemsOrderDelegate().items?.sumOf { it.price ?: 0.0 } ?: 0.0).toString("0.00")} ${getResString(R.string.uah)}"

}
