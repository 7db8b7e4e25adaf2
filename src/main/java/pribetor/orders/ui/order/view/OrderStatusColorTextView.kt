/*
 * A text view whose color follows the status of an order, which it fetches lazily through
 * orderDelegate on every color read. Font falls back to Font.default when customFont is null, and
 * text, input, height and selectability are the same for every instance.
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

internal class OrderStatusColorTextView(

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

    override val debugName: String,
    override val debugColor: Color?,

    private val orderDelegate: () -> Order,

) : TextView() {

    override val font get() = customFont ?: Font.default
    // Finished orders (complete or canceled) are grayed out
    override val color get() = orderDelegate().status.let {
        // Only these two statuses give pribeTorGray1. Any other status value falls through to
        // pribeTorBlue, so the color changes whenever the delegate's order changes status.
        if (it == OrderStatus.Complete || it == OrderStatus.Canceled) pribeTorGray1 else pribeTorBlue
    }
    override val text get() = ""
    override val input get() = null
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    /**
     * Every other layout and style value is forwarded unchanged from the constructor, so callers
     * set the width, alignment and text style while this class sets only the color, text and
     * input.
     */
    override val isSelectable get() = false

}
