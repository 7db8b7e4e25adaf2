/*
 * Displays read-only text styled by constructor values: layout, alignment, size, color, line
 * limits, ellipsizing, underline and strike-through flags, and spans. It has no input and its text
 * is not selectable, so it only shows content and accepts no typing.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class ButtonTextView(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val fontOverride: Font?,
    override val color: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String?,
    override val debugColor: Color?
) : TextView() {

    override val text: String get() = 0.toString()
    override val input: Nothing? get() = null
    override val isSelectable: Boolean get() = false

    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    /**
     * A null fontOverride falls back to Font.default, so callers pass null to use the default
     * font.
     */
    override val font: Font get() = fontOverride ?: Font.default

}
