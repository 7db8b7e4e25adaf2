/*
 * Computes a minimum width equal to the sum of all child widths and a minimum height equal to the
 * tallest child. Finite dp values are scaled by screenDensityFactor and truncated toward zero, and
 * infinite values ask the child to measure itself. Both methods return 0 when there are no
 * children.
 */
package ic.gui.view.group.row

import ic.base.throwables.EmptyException
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.group.ViewGroup

interface RowView : ViewGroup {

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		var intrinsicMinWidth = 0
		val children = this.children
		// Each child adds its own truncated px width, so widths of 20dp and 7dp at factor 2.5 add
		// up to 50 + 17 = 67, and no children leave 0.
		for (index in 0L until children.length) {
			val child = children.get(index)
			val widthDp = child.widthDp
			// An infinite width is resolved from the child's own content
			intrinsicMinWidth += when {
				widthDp == Float.NEGATIVE_INFINITY || widthDp == Float.POSITIVE_INFINITY -> child.getIntrinsicMinWidthInPx(containerHeight)
				widthDp == Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				widthDp == Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (widthDp * screenDensityFactor).toInt()
			}
		}
		return intrinsicMinWidth
	}

	/**
	 * Largest child height in px, 0 when empty.
	 */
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
				// Only the largest converted height survives the loop, so heights of 12dp and 8dp
				// at factor 3 yield 36.
				if (isFound) {
					if (childHeight > intrinsicMinHeight) intrinsicMinHeight = childHeight
				} else {
					isFound = true
					intrinsicMinHeight = childHeight
				}
			}
			// The empty case is signalled by EmptyException and caught just below, where it
			// becomes 0.
			if (!isFound) throw EmptyException
			return intrinsicMinHeight
		} catch (e: EmptyException) {
			return 0
		}
	}

}
