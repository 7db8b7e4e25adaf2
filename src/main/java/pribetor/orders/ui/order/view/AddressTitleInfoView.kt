/*
 * Shows a fixed localized label, read from the string resource R.string.address, in a
 * non-selectable TextView whose layout, typography, spans and debug settings are constructor
 * arguments. Each override returns a stored value, so the view holds no mutable state, and the
 * base TextView reads everything through these getters.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class AddressTitleInfoView (
	
	private val widthValue : Float,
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
	private val debugColorValue: Color?

) : TextView() {
	
	override val layoutWidth get() = widthValue
	override val layoutWeight get() = weightValue
	/**
	 * Height is fixed to Float.NEGATIVE_INFINITY rather than taken from the constructor, so
	 * callers cannot set it, while width and weight do come from arguments.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutHorizontalAlign get() = horizontalAlignValue
	override val layoutVerticalAlign get() = verticalAlignValue
	
	override val opacity get() = opacityValue
	override val translationY get() = translationYValue
	
	override val textHorizontalAlign get() = textHorizontalAlignValue
	override val size get() = sizeValue
	/**
	 * A null font argument falls back to Font.default, so font itself is never null.
	 */
	override val font get() = fontValue ?: Font.default
	override val color get() = colorValue
	override val maxLength get() = maxLengthValue
	override val maxLinesCount get() = maxLinesCountValue
	override val lineSpacingExtra get() = lineSpacingExtraValue
	override val toEllipsize get() = toEllipsizeValue
	override val toUnderscore get() = toUnderscoreValue
	override val toStrikeThrough get() = toStrikeThroughValue
	override val isSelectable get() = false
	override val spans get() = spansValue
	
	/**
	 * As a getter, this looks up the resource string on every read instead of once at
	 * construction.
	 */
	override val text get() = getResString(R.string.address)
	
	override val input get() = null
	
	override val debugName get() = debugNameValue
	override val debugColor get() = debugColorValue
	
}
