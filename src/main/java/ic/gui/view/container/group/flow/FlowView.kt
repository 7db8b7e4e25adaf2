/*
 * Arranges subviews in wrapping lines, each sized to its own minimum width and height. A subview's
 * position comes from the one before it: it stays on that subview's line when it ends strictly
 * inside the flow's width, otherwise it starts at x 0 just below that previous subview. The
 * minimum height is the bottom edge of the last subview.
 */
package ic.gui.view.container.group.flow

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.EmptyException
import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width
import ic.struct.list.ext.findIndex

abstract class FlowView : GroupView() {


	override val intrinsicMinHeight: Float get() {
		val subviews = subviewsForProcessing
		// An empty list throws EmptyException, which is caught here, so an empty flow has minimum
		// height 0.
		val lastSubview: View? = try {
			val length = subviews.length
			if (length == 0L) throw EmptyException
			if (tier != Tier.Production && length <= 0L) throw AssertionError(null)
			subviews[length - 1]
		} catch (e: EmptyException) {
			null
		}
		return lastSubview?.run { localY + height } ?: 0f
	}


	override fun getLocalXOf(subview: View): Float = subview.run {

		val index = subviewsForProcessing.findIndex { this === subview }
		if (index == 0L) return 0f

		val prevSubview = subviewsForProcessing[index - 1]

		val previousEndX = prevSubview.let { it.localX + it.width }

		// An exact fit wraps too: flow width 100, previous end 60 and width 40 sum to 100, which
		// is not below 100, so x is 0.
		if (previousEndX + width < this@FlowView.width) previousEndX
		else 0f
	}


	override fun getLocalYOf(subview: View): Float = subview.run {

		val index = subviewsForProcessing.findIndex { this === subview }
		if (index == 0L) return 0f

		val prevSubview = subviewsForProcessing[index - 1]

		// Uses the same fit test as getLocalXOf, so a subview that wraps to x 0 also moves down.
		if (prevSubview.run { localX + width } + width < this@FlowView.width) {
			prevSubview.localY
		} else {
			prevSubview.run { localY + height }
		}
	}


	override fun getWidthOf(subview: View): Float = subview.minWidth

	override fun getHeightOf(subview: View): Float = subview.minHeight

	override val intrinsicMinWidth get() = 0f

	// Fills the parent's width, wraps its content vertically
	final override val layoutWidth get() = Float.POSITIVE_INFINITY

	final override val layoutHeight get() = Float.NEGATIVE_INFINITY


}
