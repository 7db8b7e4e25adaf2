/*
 * Describes a text view whose layout and style come from constructor arguments. Layout height,
 * selectability and the absent input are fixed in the class rather than passed in.
 */
package com.cyrolor.ui.checkout.popups.enterpromocode.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

private class EnterPromoCodeTextDefault6(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val fontOrNull: Font?,
    override val color: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String?,
    override val debugColor: Color?,
): TextView() {
    override val layoutHeight = Float.NEGATIVE_INFINITY
    /**
     * A null fontOrNull falls back to Font.Default, so callers can pass null to get the default
     * font.
     */
    override val font: Font get() = fontOrNull ?: Font.Default
    // There is no text here, so reading it throws a NullPointerException
    override val text: String get() = null!!
    override val input: Nothing? get() = null
    /**
     * Selection is always off, whatever arguments are given.
     */
    override val isSelectable = false
}
