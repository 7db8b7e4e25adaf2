/*
 * Shows one subview in a vertical scroll container whose layout, opacity and debug settings come
 * straight from constructor arguments.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView

class ContentViewScroll(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val subview: View,
	override val debugColor: Color?,
	override val debugName: String,
	override val touchDebugName: String
	
) : VerticalScrollView() {

	/**
	 * The offset is dropped: the handler returns Unit without storing or passing it on, so nothing
	 * here reacts to scrolling.
	 */
	override fun onScroll (offset: Float) = Unit
	
}
