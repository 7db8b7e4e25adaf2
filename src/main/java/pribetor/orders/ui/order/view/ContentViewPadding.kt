/*
 * Wraps one subview in padding, and works out each side as the sum of a value for that side, a
 * value for its axis and a value shared by all sides.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class ContentViewPadding(
	override val translationY: Float,
	left: Float,
	horizontal: Float,
	padding: Float,
	right: Float,
	top: Float,
	vertical: Float,
	bottom: Float,
	override val subview: View,
	override val layoutWeight: Float,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	override val isManualDrawEnabled: Boolean

) : PaddingView() {

	/**
	 * Example: left 4, horizontal 8 and padding 2 give 14; horizontal and padding also feed
	 * rightPadding, so they widen both sides at once.
	 */
	override val leftPadding: Float = left + horizontal + padding
	override val rightPadding: Float = right + horizontal + padding
	/**
	 * Vertical and padding likewise add to both top and bottom, and all four sums are fixed at
	 * construction.
	 */
	override val topPadding: Float = top + vertical + padding
	override val bottomPadding: Float = bottom + vertical + padding

}
