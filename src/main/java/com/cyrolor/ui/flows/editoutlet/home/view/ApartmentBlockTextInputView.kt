package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

@Suppress("NOTHING_TO_INLINE")
inline fun EditHomeOutletViewController.customTextInputView (
	width: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,
	textHorizontalAlign: Float,
	size: Float,
	font: Font?,
	text: String,
	maxLength: Int,
	maxLinesCount: Int,
	lineSpacingExtra: Float,
	toEllipsize: Boolean,
	toUnderscore: Boolean,
	toStrikeThrough: Boolean,
	spans: List <Span>,
) = ApartmentBlockTextInputView(
	width,
	weight,
	horizontalAlign,
	verticalAlign,
	opacity,
	textHorizontalAlign,
	size,
	font,
	text,
	maxLength,
	maxLinesCount,
	lineSpacingExtra,
	toEllipsize,
	toUnderscore,
	toStrikeThrough,
	spans,
	controller = this,
)


/**
 * Label whose colour follows the controller's entrance error. Its size, text and other properties
 * are fixed when it is built.
 */
class ApartmentBlockTextInputView (
	private val widthValue: Float,
	private val weightValue: Float,
	private val horizontalAlignValue: Float,
	private val verticalAlignValue: Float,
	private val opacityValue: Float,
	private val textHorizontalAlignValue: Float,
	private val sizeValue: Float,
	private val fontValue: Font?,
	private val textValue: String,
	private val maxLengthValue: Int,
	private val maxLinesCountValue: Int,
	private val lineSpacingExtraValue: Float,
	private val toEllipsizeValue: Boolean,
	private val toUnderscoreValue: Boolean,
	private val toStrikeThroughValue: Boolean,
	private val spansValue: List <Span>,
	private val controller: EditHomeOutletViewController,
) : TextView() {
	
	override fun isSelectable(): Boolean = false
	
	override fun getLayoutWidth() = widthValue
	
	// The height never comes from the caller: the factory has no height parameter, and this value
	// is returned for every instance.
	override fun getLayoutHeight() = Float.NEGATIVE_INFINITY
	
	override fun getLayoutWeight(): Float = weightValue
	
	override fun getLayoutHorizontalAlign(): Float = horizontalAlignValue
	
	override fun getLayoutVerticalAlign(): Float = verticalAlignValue
	
	override fun getOpacity(): Float = opacityValue
	
	override fun getTextHorizontalAlign(): Float = textHorizontalAlignValue
	
	override fun getSize(): Float = sizeValue
	
	// A null font falls back to Font.default, so callers can pass null to get the standard font.
	override fun getFont(): Font = fontValue ?: Font.default
	
	override fun getText(): String = textValue
	
	override fun getMaxLength(): Int = maxLengthValue
	
	override fun getMaxLinesCount(): Int = maxLinesCountValue
	
	override fun getLineSpacingExtra(): Float = lineSpacingExtraValue
	
	override fun getToEllipsize(): Boolean = toEllipsizeValue
	
	override fun getToUnderscore(): Boolean = toUnderscoreValue
	
	override fun getToStrikeThrough(): Boolean =
		toStrikeThroughValue
	
	override fun getSpans(): List <Span> = spansValue
	
	override fun getInput() = null
	
	// The text is red only while the entrance error is set, and pribeTorGray1 otherwise. As in the
	// card, the looked-up string only signals non-null and its text is discarded. Both read the
	// same flag on each call, so they agree whenever both are queried.
	override fun getColor() =
		when {
			controller.isEntranceError -> getResString(R.string.fieldCannotBeEmpty)
			else -> null
		}
			?.let { getResColor(R.color.pribeTorRed) }
			?: pribeTorGray1
	
}
