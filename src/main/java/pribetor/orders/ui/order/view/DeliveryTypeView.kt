/*
 * Shows an order's delivery type as one of two string resources, pickup or non-pickup. The choice
 * is made on each read of text by calling orderDelegate, and the view caches no order state. Font
 * defaults to Font.default when null, and the remaining display settings are taken unchanged from
 * the constructor.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.orders.model.Order

class DeliveryTypeView (

	override val layoutWidth: Float = Float.NEGATIVE_INFINITY,
	override val layoutWeight: Float = 0f,
	override val layoutHorizontalAlign: Float = 0f,
	override val layoutVerticalAlign: Float = 0f,

	override val opacity: Float = 1f,
	override val translationY: Float = 0f,

	override val textHorizontalAlign: Float = 0f,
	override val size: Float = Float.NEGATIVE_INFINITY,
	font: Font? = null,
	override val color: Color,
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

	/**
	 * Unlike layoutWidth, height is not a constructor argument; it always returns
	 * Float.NEGATIVE_INFINITY, which is also the default value of layoutWidth.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	override val text: String get() =
		if (this.orderDelegate().isPickup)
			getResString(R.string.deliveryTypePickup)
		else
			getResString(R.string.deliveryTypeNonPickup)

}
