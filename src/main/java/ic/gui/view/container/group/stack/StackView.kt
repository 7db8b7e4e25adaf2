/*
 * Places every subview over the same area, each positioned only by its own size and alignment. The
 * stack's minimum size is the largest minimum among its children, or 0 when there are none.
 */
package ic.gui.view.container.group.stack

import ic.funs.effector.minmax.maxByOr
import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width

abstract class StackView : GroupView() {
	
	override val intrinsicMinWidth: Float get() = subviewsForProcessing.maxByOr<View?, Float>(null) { it!!.minWidth }?.minWidth ?: 0f
	override val intrinsicMinHeight: Float get() = subviewsForProcessing.maxByOr<View?, Float>(null) { it!!.minHeight }?.minHeight ?: 0f
	
	/**
	 * Alignment scales the leftover space: with width 100, a subview of width 40 and align 0.5, x
	 * = (100 - 40) * 0.5 = 30.
	 */
	override fun getLocalXOf(subview: View) = (width - subview.width) * subview.layoutHorizontalAlign
	override fun getLocalYOf(subview: View) = (height - subview.height) * subview.layoutVerticalAlign
	
	/**
	 * Negative infinity sizes the subview to its minimum, positive infinity makes it fill this
	 * stack, and any other value is used as it is.
	 */
	override fun getWidthOf(subview: View) = when (val width = subview.layoutWidth) {
		Float.NEGATIVE_INFINITY -> subview.minWidth
		Float.POSITIVE_INFINITY -> this.width
		else -> width
	}
	
	override fun getHeightOf(subview: View) = when (val height = subview.layoutHeight) {
		Float.NEGATIVE_INFINITY -> subview.minHeight
		Float.POSITIVE_INFINITY -> this.height
		else -> height
	}
	
}
