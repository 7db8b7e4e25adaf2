/*
 * A ClickableView with no drawn content of its own, set up entirely from constructor arguments for
 * layout, debug labels and touch. isClickEnabled defaults to false and must be passed explicitly
 * to turn primary clicks on, while secondary clicks are fixed off.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

internal class ClickableOrderTotalView (

	override val isClickEnabled: Boolean = false,
	override val clickTouchDirective: TouchDirective,
	clickExtraRadius: Float,

	override val layoutWidth: Float = Float.NEGATIVE_INFINITY,
	override val layoutHeight: Float = Float.NEGATIVE_INFINITY,
	override val layoutWeight: Float = 0f,
	override val layoutHorizontalAlign: Float = 0f,
	override val layoutVerticalAlign: Float = 0f,

	override val debugName: String? = null,
	override val debugColor: Color? = null,
	override val touchDebugName: String? = null,

): ClickableView() {

	/**
	 * Left, right, top and bottom all take the same clickExtraRadius, so callers cannot give one
	 * side a different touch margin.
	 */
	override val touchExtraRadiusLeft = clickExtraRadius
	override val touchExtraRadiusRight = clickExtraRadius
	override val touchExtraRadiusTop = clickExtraRadius
	override val touchExtraRadiusBottom = clickExtraRadius

	override fun onClick() {
	}

	override val isSecondaryClickEnabled = false

	override fun onSecondaryClick() {
	}

}
