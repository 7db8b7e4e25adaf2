/*
 * Display-only text view whose layout, styling and spans come from constructor arguments, with the
 * font falling back to Font.default.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Every override passed to the constructor is returned unchanged; only font, isSelectable, input,
 * text and layoutHeight are computed in the body.
 */
class LoadedLayoutTextView(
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
    override val debugColor: Color?

) : TextView() {

    /**
     * A null customFont yields Font.default, while any given font is used as is.
     */
    override val font get() = customFont ?: Font.default

    /**
     * Selection is off and input is null, so the view only displays text and takes no typing.
     */
    override val isSelectable: Boolean get() = false

    override val input: Nothing? get() = null

    // No text is supplied here, so reading it fails with a NullPointerException
    override val text: String get() = null!!

    /**
     * Height is a fixed negative infinity whatever the arguments, unlike width, weight and
     * alignment, which come from the constructor.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

}
