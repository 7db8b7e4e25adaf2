/*
 * A non-editable text label whose layout, size, text and line settings come from the constructor,
 * while font, height, colour, input and selectability are fixed or defaulted in the class.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.ui.common.colors.pribeTorGray1

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class LoadedLayoutText(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val fontOrNull: Font?,
    override val text: String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>
) : TextView() {

    /**
     * A null font argument falls back to Font.default on each read.
     */
    override val font: Font get() = fontOrNull ?: Font.default

    /**
     * Typed as Nothing?, so this view can never carry an input.
     */
    override val input: Nothing? = null

    override val isSelectable = false

    /**
     * Height is not a constructor parameter, unlike width, so every label gets this same value.
     */
    override val layoutHeight = Float.NEGATIVE_INFINITY

    /**
     * Every instance draws in pribeTorGray1, and callers cannot change the colour.
     */
    override val color: Color get() {
        return pribeTorGray1
    }
}
