/*
 * A text view that cannot be selected and never shows text of its own. Its text is fixed as empty
 * and no input is attached, while layout, styling and span settings come from the constructor.
 * Layout height is fixed rather than configurable.
 */
package com.cyrolor.ui.profile.personal.phone.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Each constructor argument maps one to one onto the override of the same name below. Text, input,
 * selectability and height take no argument.
 */
class HiddenTextView(
    private val layoutWidthValue: Float,
    private val layoutWeightValue: Float,
    private val layoutHorizontalAlignValue: Float,
    private val layoutVerticalAlignValue: Float,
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
    private val debugNameValue: String?,
    private val debugColorValue: ic.graphics.color.Color?
): TextView() {

    override val isSelectable: Boolean get() = false

    override val layoutWidth: Float get() = layoutWidthValue
    /**
     * Height ignores the constructor and is always Float.NEGATIVE_INFINITY, while width is passed
     * in.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = layoutWeightValue
    override val layoutHorizontalAlign: Float get() = layoutHorizontalAlignValue
    override val layoutVerticalAlign: Float get() = layoutVerticalAlignValue
    override val opacity: Float get() = opacityValue
    override val translationY: Float get() = translationYValue

    /**
     * Text and input are constants, so instances differ only in spans, styling and layout. With
     * input null, no edits are routed to this view.
     */
    override val text: String get() = ""
    override val input: Nothing? get() = null

    override val textHorizontalAlign: Float get() = textHorizontalAlignValue
    override val size: Float get() = sizeValue
    /**
     * A null font argument falls back to Font.default, so this override never returns null.
     */
    override val font: Font get() = fontValue ?: Font.default
    override val color: Color get() = colorValue
    /**
     * maxLength, maxLinesCount and lineSpacingExtra are forwarded here without any range check.
     */
    override val maxLength: Int get() = maxLengthValue
    override val maxLinesCount: Int get() = maxLinesCountValue
    override val lineSpacingExtra: Float get() = lineSpacingExtraValue
    override val toEllipsize: Boolean get() = toEllipsizeValue
    override val toUnderscore: Boolean get() = toUnderscoreValue
    override val toStrikeThrough: Boolean get() = toStrikeThroughValue
    /**
     * The span list is returned as given, with no copy or filtering here.
     */
    override val spans: List<Span> get() = spansValue

    override val debugName: String? get() = debugNameValue
    override val debugColor: ic.graphics.color.Color? get() = debugColorValue
}
