/*
 * Measures a group by summing child widths and taking the largest child height. A finite dp size
 * is converted to px with screenDensityFactor and truncated, while an infinite size of either sign
 * is taken from the child's own intrinsic measurement. An empty group measures 0 in both
 * directions.
 */
package ic.gui.view.group.flow

import ic.base.throwables.EmptyException
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.group.ViewGroup

interface FlowView : ViewGroup {

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		var intrinsicMinWidth = 0
		val children = this.children
		// Starts from 0, so an empty group returns 0. Each term is truncated before it is added: a
		// 10dp child and a 5.5dp child at factor 1.5 give 15 + 8 = 23.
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
	 * Tallest child's height in px, 0 with no children.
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
				// The first child seeds the maximum and later children can only raise it, so
				// heights of 10dp and 24dp at factor 2 give 48.
				if (isFound) {
					if (childHeight > intrinsicMinHeight) intrinsicMinHeight = childHeight
				} else {
					isFound = true
					intrinsicMinHeight = childHeight
				}
			}
			// Throwing into the local catch turns a group with no children into a result of 0.
			if (!isFound) throw EmptyException
			return intrinsicMinHeight
		} catch (e: EmptyException) {
			return 0
		}
	}

}
