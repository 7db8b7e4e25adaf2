/*
 * Shows the address of the outlet held by an OrderViewController in a non-selectable TextView
 * whose other properties are fixed constructor values. The controller is stored instead of the
 * address. Each read of text therefore goes back to controllerValue.outlet and uses the outlet
 * current at that moment. The string itself comes from the address extension imported from the
 * outlets model.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import pribetor.orders.ui.order.OrderViewController
import pribetor.outlets.model.ext.address

internal class OutletAddressInfoView (
	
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
	
	private val controllerValue: OrderViewController

) : TextView() {
	
	override val layoutWidth get() = widthValue
	override val layoutWeight get() = weightValue
	/**
	 * Height is fixed at Float.NEGATIVE_INFINITY and cannot be set by the caller.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutHorizontalAlign get() = horizontalAlignValue
	override val layoutVerticalAlign get() = verticalAlignValue
	
	override val opacity get() = opacityValue
	override val translationY get() = translationYValue
	
	override val textHorizontalAlign get() = textHorizontalAlignValue
	override val size get() = sizeValue
	/**
	 * A null font argument resolves to Font.default.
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
	 * Precondition: controllerValue.outlet must be non-null whenever text is read. If it is null,
	 * the !! throws NullPointerException during that read.
	 */
	override val text get() = controllerValue.outlet!!.address
	
	override val input get() = null
	
	override val debugName get() = debugNameValue
	override val debugColor get() = debugColorValue
	
}
