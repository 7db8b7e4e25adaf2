/*
 * Defines a ClickableView whose behaviour is fixed by constructor values: the click flag, touch
 * directive, layout sizes, alignment and debug labels pass straight through. Secondary clicks are
 * always off, and both click callbacks do nothing.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

class ClickableInfoItemView(

	override val isClickEnabled: Boolean,
	override val clickTouchDirective: TouchDirective,
	private val clickExtraRadius: Float,

	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,

	override val debugName: String?,
	override val debugColor: Color?,

	override val touchDebugName: String?,

	): ClickableView() {

	/**
	 * One clickExtraRadius value serves all four sides, so the extra touch margin is always
	 * symmetric.
	 */
	override val touchExtraRadiusLeft get() = clickExtraRadius
	override val touchExtraRadiusRight get() = clickExtraRadius
	override val touchExtraRadiusTop get() = clickExtraRadius
	override val touchExtraRadiusBottom get() = clickExtraRadius

	override val isSecondaryClickEnabled get() = false

	override fun onClick() {}

	override fun onSecondaryClick() {}

}
