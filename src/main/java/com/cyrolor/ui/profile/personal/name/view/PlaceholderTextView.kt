/*
 * A TextView whose layout, styling and debug fields are all fixed from constructor arguments.
 * ContentView uses it for the error line. The font falls back to Font.default when no custom font
 * is given, and the view has no input, cannot be selected and has a fixed height setting.
 */
package com.cyrolor.ui.profile.personal.name.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class PlaceholderTextView(
    width: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    translationY: Float,
    textHorizontalAlign: Float,
    size: Float,
    private val customFont: Font?,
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
) : TextView() {
    /**
     * Some constructor names differ from the properties they fill: width feeds layoutWidth, weight
     * feeds layoutWeight, and horizontalAlign and verticalAlign feed the layout alignments.
     */
    override val layoutWidth = width
    override val layoutWeight = weight
    override val layoutHorizontalAlign = horizontalAlign
    override val layoutVerticalAlign = verticalAlign
    override val opacity = opacity
    override val translationY = translationY
    override val textHorizontalAlign = textHorizontalAlign
    override val size = size
    /**
     * Evaluated on each read, so a null customFont always resolves to the library's current
     * default.
     */
    override val font: Font get() = customFont ?: Font.default
    override val color = color
    override val maxLength = maxLength
    override val maxLinesCount = maxLinesCount
    override val lineSpacingExtra = lineSpacingExtra
    override val toEllipsize = toEllipsize
    override val toUnderscore = toUnderscore
    override val toStrikeThrough = toStrikeThrough
    override val spans = spans
    override val debugName = debugName
    override val debugColor = debugColor
    // No error text is set; the view stays hidden behind SpaceDecoratorView
    override val text: String get() = null!!
    override val input: TextInput? get() = null
    override val layoutHeight = Float.NEGATIVE_INFINITY
    override val isSelectable = false
}
