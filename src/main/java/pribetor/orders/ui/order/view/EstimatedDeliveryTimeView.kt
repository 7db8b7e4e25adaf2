/*
 * Shows a fixed localized caption from R.string.estimatedDeliveryTime1 in a non-selectable
 * TextView configured entirely by constructor arguments for layout, typography, spans and
 * debugging. It keeps no reference to an order, so its text never depends on order data. Each
 * getter returns a stored value, and the base TextView pulls these values when it needs them.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class EstimatedDeliveryTimeView (
	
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
	 * Height is not configurable: unlike width and weight, it is always Float.NEGATIVE_INFINITY.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutHorizontalAlign get() = horizontalAlignValue
	override val layoutVerticalAlign get() = verticalAlignValue
	
	override val opacity get() = opacityValue
	override val translationY get() = translationYValue
	
	override val textHorizontalAlign get() = textHorizontalAlignValue
	override val size get() = sizeValue
	/**
	 * Falls back to Font.default when the font argument is null.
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
	 * Evaluated on every read, so the resource lookup is repeated each time text is accessed
	 * rather than being cached.
	 */
	override val text get() = getResString(R.string.estimatedDeliveryTime1)
	
	override val input get() = null
	
	override val debugName get() = debugNameValue
	override val debugColor get() = debugColorValue
	
}
