/*
 * A TextView whose layout, style, spans and debug values all come from the constructor. Its input
 * is null, its height is negative infinity and selection is off. A null textFont falls back to
 * Font.default on each read of font.
 */
package com.cyrolor.ui.profile.personal.email.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Private to this file, so only code in this file can construct it.
 */
private class ContentViewText7(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val textFont: Font?,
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

    override val input get() = null

    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    override val text: String get() = null!!

    override val font: Font get() = textFont ?: Font.default
    override val isSelectable get() = false

}
