/*
 * Shows an order's status as text whose color is chosen from the order each time it is read. The
 * order comes from orderDelegate, so a status change shows up in the color on the next read
 * without rebuilding the view. Unlike the sibling text views, color is not a constructor parameter
 * here.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus


class OrderStatusTextView(

	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,

	override val textHorizontalAlign: Float,
	override val size: Float,
	private val customFont: Font?,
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

	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	override val font: Font get() = customFont ?: Font.default

	// Finished orders are shown in gray, active ones in blue
	override val color: Color get() {
		// Reading status once keeps both comparisons on the same value, even if the delegate
		// returns a different order between calls.
		val status = orderDelegate().status
		return if (
			status == OrderStatus.Complete ||
			status == OrderStatus.Canceled
		) {
			pribeTorGray1
		} else {
			pribeTorBlue
		}
	}

	override val text: String get() = ""

	override val input: Nothing? get() = null
	override val isSelectable: Boolean get() = false

}
