/*
 * A text view whose colour follows the current order's status. Most layout and styling values are
 * passed through from the constructor. Its own text is fixed to an empty string, and its height is
 * reported as negative infinity. It takes no input and cannot be selected.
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

class InfoItemTextView constructor(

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


    /**
     * Falls back to Font.default when no custom font is given.
     */
    override val font get() = customFont ?: Font.default


    /**
     * orderDelegate is called on every read, so the colour reflects the order's status at that
     * moment. Complete and Canceled orders render gray, and every other status renders blue.
     */
    override val color get() =
        when (orderDelegate().status) {
            OrderStatus.Complete -> pribeTorGray1
            OrderStatus.Canceled -> pribeTorGray1
            else -> pribeTorBlue
        }


    override val isSelectable get() = false

    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    override val input get() = null

    override val text get() = ""





}
