/*
 * Text view with the same constructor parameters and overrides as RecoverPasswordTextView. Its
 * styling comes from the constructor, except the font, the input and the layout height.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class RecoverPasswordTextView2(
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
    override val text: String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val isSelectable: Boolean,
    override val debugName: String,
    override val debugColor: Color?
) : TextView() {

    /**
     * The input getter returns null on every call.
     */
    override val input get() = null

    /**
     * Every instance reports negative infinity as its layout height, independent of its content.
     */
    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    /**
     * Uses the supplied font when one is given, and Font.Default when it is null.
     */
    override val font get() = customFont ?: Font.Default
}
