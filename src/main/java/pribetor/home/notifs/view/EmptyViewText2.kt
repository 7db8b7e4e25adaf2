/*
 * Defines a TextView whose layout, style and text settings come straight from the constructor. Its
 * font falls back to a default, its input is always null and its layoutHeight is fixed.
 */
package pribetor.home.notifs.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class EmptyViewText2 constructor(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    font: Font?,
    override val color: Color,
    override val text: String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val isSelectable: Boolean,
    override val debugName: String?,
    override val debugColor: Color?
) : TextView () {

    /**
     * EmptyView passes null here for the body line, so that text renders in Font.default.
     */
    override val font: Font = font ?: Font.default

    /**
     * Typed Nothing?, so this can never return anything but null.
     */
    override val input: Nothing? get() = null

    /**
     * Height is not a constructor argument, so every instance reports this same value.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

}
