/*
 * A text view whose text always comes from the string resource R.string.warehousePhone, looked up
 * on each read of text. A null customFont falls back to Font.default. Input, selectability and
 * layout height are fixed, while the other styling values come from the constructor.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class WarehousePhoneTextView(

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

) : TextView() {

    override val font get() = customFont ?: Font.default
    /**
     * Unlike OutletPhoneTextView, this applies no normalization or spacing, so the resource string
     * is shown exactly as it is stored.
     */
    override val text get() = getResString(R.string.warehousePhone)
    override val input get() = null
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val isSelectable get() = false


}
