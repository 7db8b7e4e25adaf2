/*
 * Text view for the error line under the promo field, with all its styling taken from constructor
 * arguments. Most arguments are copied into plain vals at construction and stay fixed for the
 * view's lifetime. Only font is a getter: it falls back to Font.default whenever fontOrNull is
 * null, which is what InputLayout passes.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class InputLayoutErrorTextView(
    width: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    translationY: Float,
    textHorizontalAlign: Float,
    size: Float,
    private val fontOrNull: Font?,
    color: Color,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>,
    debugName: String?,
    debugColor: Color?,
): TextView() {

    override val layoutWidth: Float = width
    override val layoutWeight: Float = weight
    override val layoutHorizontalAlign: Float = horizontalAlign
    override val layoutVerticalAlign: Float = verticalAlign
    override val opacity: Float = opacity
    override val translationY: Float = translationY
    override val textHorizontalAlign: Float = textHorizontalAlign
    override val size: Float = size
    /**
     * The fallback is resolved on each read, so a null font argument always uses the current
     * Font.default.
     */
    override val font: Font get() = fontOrNull ?: Font.default
    override val color: Color = color
    override val maxLength: Int = maxLength
    override val maxLinesCount: Int = maxLinesCount
    override val lineSpacingExtra: Float = lineSpacingExtra
    override val toEllipsize: Boolean = toEllipsize
    override val toUnderscore: Boolean = toUnderscore
    override val toStrikeThrough: Boolean = toStrikeThrough
    override val spans: List<Span> = spans
    override val debugName: String? = debugName
    override val debugColor: Color? = debugColor

    // No error string is given, so reading the text fails
    override val text: String get() = null!!

    override val input: Nothing? get() = null
    /**
     * Like input and isSelectable, this value is fixed here and not taken from the constructor.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val isSelectable: Boolean get() = false

}
