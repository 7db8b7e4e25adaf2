/*
 * A display-only text view that shows the activity's cart item count. Every layout and style
 * property is fixed at construction and returned as is by its getter, while the text is read live
 * from the activity.
 */
package com.cyrolor.ui.main

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class CartCountView (
    private val widthValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val opacityValue: Float,
    private val translationYValue: Float,
    private val textHorizontalAlignValue: Float,
    private val sizeValue: Float,
    private val fontValue: Font?,
    private val colorValue: Color,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val spansValue: List<Span>,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
    private val activity: MainActivity,
)
    : TextView()
{
    override val layoutWidth get() = widthValue
    override val layoutWeight get() = weightValue
    override val layoutHorizontalAlign get() = horizontalAlignValue
    override val layoutVerticalAlign get() = verticalAlignValue
    /**
     * Height cannot be configured: it is always Float.NEGATIVE_INFINITY, whatever layout values
     * were passed in.
     */
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val opacity get() = opacityValue
    override val translationY get() = translationYValue
    override val textHorizontalAlign get() = textHorizontalAlignValue
    override val size get() = sizeValue
    /**
     * A null font falls back to Font.default.
     */
    override val font get() = fontValue ?: Font.default
    override val color get() = colorValue
    override val maxLength get() = maxLengthValue
    override val maxLinesCount get() = maxLinesCountValue
    override val lineSpacingExtra get() = lineSpacingExtraValue
    override val toEllipsize get() = toEllipsizeValue
    override val toUnderscore get() = toUnderscoreValue
    override val toStrikeThrough get() = toStrikeThroughValue
    override val spans get() = spansValue
    override val debugName get() = debugNameValue
    override val debugColor get() = debugColorValue

    /**
     * Recomputed on every read rather than cached, so after the activity's count changes to 3, the
     * next read returns "3".
     */
    override val text: String get() {
        return activity.cartItemsCount.toString()
    }

    /**
     * There is no input and the text cannot be selected, so the view only shows the number.
     */
    override val input: Nothing? get() = null
    override val isSelectable get() = false
}
