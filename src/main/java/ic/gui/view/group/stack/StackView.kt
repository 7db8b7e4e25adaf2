/*
 * Measures a layered group: in both directions the minimum is the largest child's size in that
 * direction, not a sum. Finite dp sizes are converted to px through screenDensityFactor, and
 * infinite ones are taken from the child's own intrinsic measurement. A group with no children has
 * no defined minimum, and either method then throws a RuntimeException. Implementers must also
 * supply a touch-dispatch handler.
 */
package ic.gui.view.group.stack

import android.view.MotionEvent

import ic.base.throwables.EmptyException
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.group.ViewGroup

interface StackView : ViewGroup {

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		try {
			var isFound = false
			var intrinsicMinWidth = Int.MIN_VALUE
			val children = this.children
			// Widths of 30dp and 12dp at factor 2 become 60 and 24, and the result is 60.
			for (index in 0L until children.length) {
				val child = children.get(index)
				val widthDp = child.widthDp
				// An infinite width is resolved from the child's own content
				val childWidth = when {
					widthDp == Float.NEGATIVE_INFINITY || widthDp == Float.POSITIVE_INFINITY -> child.getIntrinsicMinWidthInPx(containerHeight)
					widthDp == Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					widthDp == Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (widthDp * screenDensityFactor).toInt()
				}
				if (isFound) {
					if (childWidth > intrinsicMinWidth) intrinsicMinWidth = childWidth
				} else {
					isFound = true
					intrinsicMinWidth = childWidth
				}
			}
			// An empty group ends in a RuntimeException with no message rather than a size, so a
			// stack must have children before it is measured.
			if (!isFound) throw EmptyException
			return intrinsicMinWidth
		} catch (e: EmptyException) {
			throw RuntimeException()
		}
	}

	override fun getIntrinsicMinHeightInPx (containerWidth: Int) : Int {
		try {
			var isFound = false
			var intrinsicMinHeight = Int.MIN_VALUE
			val children = this.children
			for (index in 0L until children.length) {
				val child = children.get(index)
				val heightDp = child.heightDp
				// An infinite height is resolved from the child's own content
				val childHeight = when {
					heightDp == Float.NEGATIVE_INFINITY || heightDp == Float.POSITIVE_INFINITY -> child.getIntrinsicMinHeightInPx(containerWidth)
					heightDp == Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					heightDp == Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (heightDp * screenDensityFactor).toInt()
				}
				// The first child sets the height and later ones only replace it when taller, so
				// heights of 5dp, 40dp and 9dp at factor 1 give 40.
				if (isFound) {
					if (childHeight > intrinsicMinHeight) intrinsicMinHeight = childHeight
				} else {
					isFound = true
					intrinsicMinHeight = childHeight
				}
			}
			// Follows the same rule as the width: with no children the caught EmptyException is
			// rethrown as a RuntimeException.
			if (!isFound) throw EmptyException
			return intrinsicMinHeight
		} catch (e: EmptyException) {
			throw RuntimeException()
		}
	}

	/**
	 * Abstract property that each implementer must provide. It receives the MotionEvent together
	 * with a second function taking a MotionEvent, and the Boolean it returns is the dispatch
	 * result.
	 */
	var dispatchTouchEvent : (MotionEvent, (MotionEvent) -> Boolean) -> Boolean

}
