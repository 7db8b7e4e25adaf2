/*
 * Shows an empty text whose only order-dependent property is its colour. On every read of color it
 * asks orderDelegate for the current order and picks gray for Complete or Canceled and blue
 * otherwise. Layout, alignment and font settings pass through from the constructor, with font
 * defaulting to Font.default.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.ui.common.colors.getPribeTorBlue
import com.cyrolor.ui.common.colors.getPribeTorGray1
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

internal class StatusColorView (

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

): TextView() {

	override val input get() = null

	override val isSelectable get() = false

	override val font = font ?: Font.default

	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	/**
	 * This is the same status test used in OrderTotalView, so both views switch colour together
	 * when given the same order.
	 */
	override val color get() =
		if (this.orderDelegate().status.run { this == OrderStatus.Complete || this == OrderStatus.Canceled })
			getPribeTorGray1()
		else
			getPribeTorBlue()

	/**
	 * Always the empty string, whichever order the delegate returns.
	 */
	override val text: String get() =
		""

}
