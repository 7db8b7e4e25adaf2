/*
 * Declares a display-only text view whose properties are values fixed at construction and returned
 * by getters, so its appearance never changes once built. Only two properties are derived rather
 * than passed through: the height, fixed at Float.NEGATIVE_INFINITY, and the font, which falls
 * back to Font.default when null. It has no input, since that property is always null.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

private class ContentViewText16 (

	private val width: Float,

	private val weight: Float,

	private val horizontalAlign: Float,
	private val verticalAlign: Float,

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

	private val selectable: Boolean,

	override val debugName: String,
	override val debugColor: Color?,

) : TextView() {

	override val layoutWidth: Float get() = width

	/**
	 * This is the only layout value that is not a constructor argument. It is stored once as
	 * Float.NEGATIVE_INFINITY.
	 */
	override val layoutHeight = Float.NEGATIVE_INFINITY

	override val layoutWeight: Float get() = weight

	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign

	override val opacity: Float get() = opacityValue
	override val translationY: Float get() = translationYValue

	override val textHorizontalAlign: Float

		get() = textHorizontalAlignValue

	override val size: Float get() = sizeValue

	/**
	 * A null fontValue yields Font.default, so passing null selects the library's default font.
	 */
	override val font: Font

		get() = fontValue ?: Font.default

	override val color: Color

		get() = colorValue

	override val text: String get() = textValue

	/**
	 * Both counts are returned exactly as given, with no clamping.
	 */
	override val maxLength: Int get() = maxLengthValue
	override val maxLinesCount: Int get() = maxLinesCountValue

	override val lineSpacingExtra: Float

		get() = lineSpacingExtraValue

	override val toEllipsize: Boolean get() = toEllipsizeValue

	override val toUnderscore: Boolean get() = toUnderscoreValue

	override val toStrikeThrough: Boolean get() = toStrikeThroughValue

	override val spans: List<Span> get() = spansValue

	override val isSelectable: Boolean get() = selectable

	/**
	 * Typed Nothing?, so this can hold null and no other value.
	 */
	override val input: Nothing? get() = null

}
