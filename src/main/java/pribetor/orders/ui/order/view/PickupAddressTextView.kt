/*
 * Shows the pickup address of the outlet held by an OrderViewController as read-only text. The
 * controller is kept and queried on each read, so the label follows whatever outlet the controller
 * holds at that time.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.orders.ui.order.OrderViewController


class PickupAddressTextView(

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

	private val controller: OrderViewController,

): TextView() {

	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	override val font: Font get() = customFont ?: Font.default

	/**
	 * The controller's outlet must be set before text is read, or the !! throws; a missing pickup
	 * or a null address yields an empty string instead.
	 */
	override val text: String get() = controller.outlet!!.pickup?.address ?: ""

	override val input: Nothing? get() = null
	override val isSelectable: Boolean get() = false

}
