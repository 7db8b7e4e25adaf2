/*
 * Provides a clickable area for an order info item by extending ClickableView and answering its
 * queries with constructor values that stay fixed for the view's lifetime. Click enablement, touch
 * directive, extra touch radius, layout and debug names all come in as arguments. The onClick and
 * onSecondaryClick overrides have empty bodies, so this class adds no click behaviour of its own.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

internal class ClickableInfoItemView (
	
	private val isClickEnabledValue: Boolean,
	private val clickTouchDirectiveValue: TouchDirective,
	private val clickExtraRadiusValue: Float,
	
	private val widthValue : Float,
	private val heightValue : Float,
	private val weightValue: Float,
	private val horizontalAlignValue: Float,
	private val verticalAlignValue: Float,
	
	private val debugNameValue: String,
	private val debugColorValue: Color?,
	private val touchDebugNameValue: String

) : ClickableView() {
	
	override fun isClickEnabled() = isClickEnabledValue
	override fun getClickTouchDirective() = clickTouchDirectiveValue
	
	/**
	 * The single clickExtraRadiusValue is returned for left, right, top and bottom, so the extra
	 * touch radius is the same on every side.
	 */
	override fun getTouchExtraRadiusLeft() = clickExtraRadiusValue
	override fun getTouchExtraRadiusRight() = clickExtraRadiusValue
	override fun getTouchExtraRadiusTop() = clickExtraRadiusValue
	override fun getTouchExtraRadiusBottom() = clickExtraRadiusValue
	
	/**
	 * Secondary clicks are always reported as disabled, whatever the constructor arguments are.
	 */
	override fun isSecondaryClickEnabled() = false
	
	override val layoutWidth get() = widthValue
	override val layoutHeight get() = heightValue
	override val layoutWeight get() = weightValue
	override val layoutHorizontalAlign get() = horizontalAlignValue
	override val layoutVerticalAlign get() = verticalAlignValue
	
	override fun getTouchDebugName() = touchDebugNameValue
	
	override val debugName get() = debugNameValue
	
	override val debugColor get() = debugColorValue
	
	override fun onClick() {}
	
	override fun onSecondaryClick() {}
	
}
