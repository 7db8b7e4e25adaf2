/*
 * Describes one fixed text label for the TextView base. Layout width, weight and alignment,
 * opacity, vertical translation, font, colour and size, the text and its limits, decoration flags,
 * spans, selectability and debug labels all come from constructor arguments, which are kept in
 * private vals. Three properties do not pass arguments through unchanged: the font falls back to
 * Font.default when null, the input is fixed to null, and the layout height is fixed to the same
 * constant for every instance. All values are read through getters over immutable fields, so the
 * label cannot change after construction.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class AddressBlockText8(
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
    private val textValue: String,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val spansValue: List<Span>,
    private val isSelectableValue: Boolean,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
) : TextView() {
    /**
     * Width is configurable per instance, unlike layoutHeight below, which is fixed no matter what
     * arguments are passed.
     */
    override val layoutWidth: Float get() = widthValue
    override val layoutWeight: Float get() = weightValue
    override val layoutHorizontalAlign: Float get() = horizontalAlignValue
    override val layoutVerticalAlign: Float get() = verticalAlignValue
    override val opacity: Float get() = opacityValue
    override val translationY: Float get() = translationYValue
    override val textHorizontalAlign: Float get() = textHorizontalAlignValue
    override val size: Float get() = sizeValue
    /**
     * A null fontValue is accepted and replaced by Font.default on each read, so the base class
     * always receives a non-null Font.
     */
    override val font: Font get() = fontValue ?: Font.default
    override val color: Color get() = colorValue
    override val text: String get() = textValue
    override val maxLength: Int get() = maxLengthValue
    override val maxLinesCount: Int get() = maxLinesCountValue
    override val lineSpacingExtra: Float get() = lineSpacingExtraValue
    override val toEllipsize: Boolean get() = toEllipsizeValue
    override val toUnderscore: Boolean get() = toUnderscoreValue
    override val toStrikeThrough: Boolean get() = toStrikeThroughValue
    override val spans: List<Span> get() = spansValue
    override val isSelectable: Boolean get() = isSelectableValue
    override val debugName: String get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue
    /**
     * The Nothing? type means this can only ever be null, so no instance of this class carries an
     * input.
     */
    override val input: Nothing? get() = null
    /**
     * Fixed to Float.NEGATIVE_INFINITY for every instance, with no constructor argument to
     * override it.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
}
