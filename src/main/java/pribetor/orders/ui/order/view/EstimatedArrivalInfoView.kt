/*
 * Shows an order's estimated arrival time in a non-selectable TextView whose layout, typography,
 * spans and debug values come from the constructor. The order itself is not stored. Instead,
 * orderDelegateValue is called every time text is read, so the displayed string follows whatever
 * order the delegate currently returns without rebuilding the view.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import pribetor.orders.model.Order

internal class EstimatedArrivalInfoView (
	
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
	private val debugColorValue: Color?,
	
	private val orderDelegateValue: () -> Order

) : TextView() {
	
	override val layoutWidth get() = widthValue
	override val layoutWeight get() = weightValue
	/**
	 * Height is hard-coded to Float.NEGATIVE_INFINITY instead of coming from a constructor
	 * argument.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutHorizontalAlign get() = horizontalAlignValue
	override val layoutVerticalAlign get() = verticalAlignValue
	
	override val opacity get() = opacityValue
	override val translationY get() = translationYValue
	
	override val textHorizontalAlign get() = textHorizontalAlignValue
	override val size get() = sizeValue
	/**
	 * When the font argument is null, Font.default is used.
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
	 * Precondition: the order returned by the delegate must have a non-null
	 * estimatedArrivalTimeStr whenever text is read. If it is null, the !! throws
	 * NullPointerException during that read rather than showing an empty text.
	 */
	override val text get() = orderDelegateValue().estimatedArrivalTimeStr!!
	
	override val input get() = null
	
	override val debugName get() = debugNameValue
	override val debugColor get() = debugColorValue
	
}
