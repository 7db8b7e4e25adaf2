/*
 * Shows a non-selectable text that turns red while the controller's entrance error is set. The
 * extension forwards sixteen arguments by position and adds the controller. The class stores each
 * argument in a private val and its getters return them, apart from a few fixed answers. Only
 * color depends on state outside the instance, and it is read from the controller on every access.
 */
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

/**
 * No height is taken here, because the class fixes its height itself. Arguments are forwarded by
 * position, so this order must match the constructor's.
 */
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
	
	// Fixed to false; callers cannot make this text selectable.
	override val isSelectable: Boolean get() = false
	
	override val layoutWidth get() = widthValue
	
	// Always Float.NEGATIVE_INFINITY, because there is no parameter to set it.
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	
	override val layoutWeight: Float get() = weightValue
	
	override val layoutHorizontalAlign: Float get() = horizontalAlignValue
	
	override val layoutVerticalAlign: Float get() = verticalAlignValue
	
	override val opacity: Float get() = opacityValue
	
	override val textHorizontalAlign: Float get() = textHorizontalAlignValue
	
	override val size: Float get() = sizeValue
	
	// A null font falls back to Font.default, so this getter never returns null even though the
	// parameter allows it.
	override val font: Font get() = fontValue ?: Font.default
	
	override val text: String get() = textValue
	
	override val maxLength: Int get() = maxLengthValue
	
	override val maxLinesCount: Int get() = maxLinesCountValue
	
	override val lineSpacingExtra: Float get() = lineSpacingExtraValue
	
	override val toEllipsize: Boolean get() = toEllipsizeValue
	
	override val toUnderscore: Boolean get() = toUnderscoreValue
	
	override val toStrikeThrough: Boolean get() =
		toStrikeThroughValue
	
	override val spans: List <Span> get() = spansValue
	
	// Returns null on every read, whatever was passed in.
	override val input get() = null
	
	// The text is red only while the entrance error is set, and pribeTorGray1 otherwise. As in the
	// card, the looked-up string only signals non-null and its text is discarded. Both read the
	// same flag on each call, so they agree whenever both are queried.
	override val color get() =
		when {
			controller.isEntranceError -> getResString(R.string.fieldCannotBeEmpty)
			else -> null
		}
			?.let { getResColor(R.color.pribeTorRed) }
			?: pribeTorGray1
	
}
