/*
 * Defines a text view for an order whose layout, typography and debug values are fixed by the
 * constructor and whose color is derived from the order's status. Unlike the other info views
 * here, it takes no color or translationY argument and does not override translationY, so that
 * property keeps whatever the base TextView provides. The order is obtained through
 * orderDelegateValue rather than stored.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

internal class StatusColorInfoView (
	
	private val widthValue : Float,
	private val weightValue: Float,
	private val horizontalAlignValue: Float,
	private val verticalAlignValue: Float,
	private val opacityValue: Float,
	
	private val textHorizontalAlignValue: Float,
	private val sizeValue: Float,
	private val fontValue: Font?,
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
	 * Height is fixed at Float.NEGATIVE_INFINITY rather than passed in.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutHorizontalAlign get() = horizontalAlignValue
	override val layoutVerticalAlign get() = verticalAlignValue
	
	override val opacity get() = opacityValue
	
	override val textHorizontalAlign get() = textHorizontalAlignValue
	override val size get() = sizeValue
	/**
	 * A null font argument falls back to Font.default.
	 */
	override val font get() = fontValue ?: Font.default
	override val maxLength get() = maxLengthValue
	override val maxLinesCount get() = maxLinesCountValue
	override val lineSpacingExtra get() = lineSpacingExtraValue
	override val toEllipsize get() = toEllipsizeValue
	override val toUnderscore get() = toUnderscoreValue
	override val toStrikeThrough get() = toStrikeThroughValue
	override val isSelectable get() = false
	override val spans get() = spansValue
	
	/**
	 * Complete and Canceled map to pribeTorGray1. Every other status maps to pribeTorBlue, including
	 * any value added to OrderStatus later. The delegate is called on each read, so the color
	 * follows status changes without rebuilding the view.
	 */
	override val color get() = when (orderDelegateValue().status) {
		OrderStatus.Complete, OrderStatus.Canceled -> pribeTorGray1
		else -> pribeTorBlue
	}
	
	/**
	 * The text is always the empty string, so the status, through color, is the only order data
	 * that affects this view. For example, a Complete order and a Canceled order produce identical
	 * output.
	 */
	override val text get() = ""
	
	override val input get() = null
	
	override val debugName get() = debugNameValue
	override val debugColor get() = debugColorValue
	
}
