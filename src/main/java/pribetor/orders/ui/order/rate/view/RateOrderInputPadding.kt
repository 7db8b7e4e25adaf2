/*
 * Wraps a child view in padding built from three layers: a side-specific amount, an amount for the
 * axis, and one amount for every side. All arguments are captured when the function is called.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal fun rateOrderInputPadding(
	translationY: Float,
	left: Float,
	horizontal: Float,
	padding: Float,
	right: Float,
	top: Float,
	vertical: Float,
	bottom: Float,
	child: View,
	weight: Float,
	debugName: String?,
	debugColor: Color?,
	touchDebugName: String?,
	isManualDrawEnabled: Boolean,
) : PaddingView {

	return object : PaddingView() {

		override val translationY: Float get() = translationY

		/**
		 * Each side sums three terms; for example, left 2, horizontal 8 and padding 1 give a left
		 * padding of 11, and right 0 with the same other values gives 9.
		 */
		override val leftPadding: Float get() = left + horizontal + padding
		override val rightPadding: Float get() = right + horizontal + padding
		override val topPadding: Float get() = top + vertical + padding
		override val bottomPadding: Float get() = bottom + vertical + padding

		override val subview: View get() = child

		override val layoutWeight: Float get() = weight

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor
		override val touchDebugName: String? get() = touchDebugName

		override val isManualDrawEnabled: Boolean get() = isManualDrawEnabled

	}

}
