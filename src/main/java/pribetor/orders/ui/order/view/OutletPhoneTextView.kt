/*
 * A text view that shows the current outlet's pickup telephone, first normalized and then spaced
 * for display. It reads the number from the OrderViewController on every access, so it follows
 * outlet changes. Color, vertical offset and text styling come from the constructor.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.util.text.phonenumber.addSpacesToPhoneNumber
import ic.util.text.phonenumber.normalizePhoneNumber
import pribetor.orders.ui.order.OrderViewController

internal class OutletPhoneTextView(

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

    override val debugName: String,
    override val debugColor: Color?,

    private val controller: OrderViewController,

    ) : TextView() {

    override val font get() = customFont ?: Font.default
    /**
     * The number is normalized the same way as in OutletPhoneClickableView, so the text matches
     * the string passed to the dialer except for the added spaces. outlet must be non-null
     * whenever text is read, and a missing pickup or phone yields an empty string.
     */
    override val text get() = controller.outlet!!.pickup?.telephone.orEmpty()
        .let { phone -> addSpacesToPhoneNumber(normalizePhoneNumber(phone, countryCode = "380")) }

    override val input get() = null
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val isSelectable get() = false

}
