/*
 * A factory function builds a text view whose content, styling and layout are all fixed when it is
 * created. The parameters are copied into a private TextView subclass. Most values map directly
 * onto overridden properties, but textSize and textColor become size and color. The custom font is
 * kept private and resolved through the font getter. No layout height is taken as a parameter,
 * since the class sets its own.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * The font may be null here. The class then substitutes a default, so callers need not supply one.
 */
@Suppress("FunctionName")
fun CompanyInfoBlockTextView(
	layoutWidth: Float,
	layoutWeight: Float,
	layoutHorizontalAlign: Float,
	layoutVerticalAlign: Float,
	opacity: Float,
	translationY: Float,
	textHorizontalAlign: Float,
	textSize: Float,
	customFont: Font?,
	textColor: Color,
	text: String,
	maxLength: Int,
	maxLinesCount: Int,
	lineSpacingExtra: Float,
	toEllipsize: Boolean,
	toUnderscore: Boolean,
	toStrikeThrough: Boolean,
	spans: List<Span>,
	isSelectable: Boolean,
	debugName: String,
	debugColor: Color?
): TextView = CompanyInfoBlockTextViewImpl(
	_layoutWidth = layoutWidth,
	_layoutWeight = layoutWeight,
	_layoutHorizontalAlign = layoutHorizontalAlign,
	_layoutVerticalAlign = layoutVerticalAlign,
	opacity = opacity,
	translationY = translationY,
	textHorizontalAlign = textHorizontalAlign,
	size = textSize,
	customFont = customFont,
	color = textColor,
	text = text,
	maxLength = maxLength,
	maxLinesCount = maxLinesCount,
	lineSpacingExtra = lineSpacingExtra,
	toEllipsize = toEllipsize,
	toUnderscore = toUnderscore,
	toStrikeThrough = toStrikeThrough,
	spans = spans,
	isSelectable = isSelectable,
	debugName = debugName,
	debugColor = debugColor,
)

/**
 * Most text and style values override the base properties straight from the constructor. Only the
 * layout values and customFont go through private fields.
 */
private class CompanyInfoBlockTextViewImpl(
	private val _layoutWidth: Float,
	private val _layoutWeight: Float,
	private val _layoutHorizontalAlign: Float,
	private val _layoutVerticalAlign: Float,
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

	// These return the constructor values unchanged for the life of the view.
	override val layoutWidth get() = _layoutWidth
	override val layoutWeight get() = _layoutWeight
	override val layoutHorizontalAlign get() = _layoutHorizontalAlign
	override val layoutVerticalAlign get() = _layoutVerticalAlign

	// Height follows the text content
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	// A null customFont falls back to Font.default, so the font never reads as null.
	override val font get() = customFont ?: Font.default

	// The Nothing? type means this property can only ever return null.
	override val input: Nothing? get() = null

}
