/*
 * Lays subviews out in one horizontal row, each starting where the previous one ends. Its minimum
 * width is the sum of the subviews' minimum widths, and its minimum height is the largest minimum
 * height. A subview's width follows its layoutWidth: NEGATIVE_INFINITY gives its minimum width,
 * POSITIVE_INFINITY gives a weighted share of the leftover width, and any other value is used as
 * the width. Heights work the same way, except that stretching takes the row's full height.
 */
package ic.gui.view.container.group.row

import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width
import ic.struct.list.ext.findIndex

abstract class RowView : GroupView() {


	override val intrinsicMinWidth: Float get() {
		val subviews = subviewsForProcessing
		var sum = 0f
		var index = 0L
		while (index < subviews.length) {
			sum += subviews[index].minWidth
			index++
		}
		return sum
	}

	override val intrinsicMinHeight: Float get() {
		val subviews = subviewsForProcessing
		// An empty row has minimum height 0, and the scan below needs a first subview.
		if (subviews.length == 0L) return 0f
		var highest = subviews[0]
		var index = 1L
		while (index < subviews.length) {
			val candidate = subviews[index]
			// On ties the earlier subview is kept
			if (highest.minHeight.compareTo(candidate.minHeight) < 0) highest = candidate
			index++
		}
		return highest.minHeight
	}


	override fun getLocalXOf(subview: View): Float {

		val index = subviewsForProcessing.findIndex { this === subview }
		if (index == 0L) return 0f

		val prevSubview = subviewsForProcessing[index - 1]

		return prevSubview.localX + prevSubview.width
	}


	/**
	 * layoutVerticalAlign scales the free space: row height 100, subview height 40 and align 0.5
	 * give y 30.
	 */
	override fun getLocalYOf(subview: View) =
		(height - subview.height) * subview.layoutVerticalAlign


	override fun getWidthOf(subview: View): Float =
		subview.layoutWidth.let { layoutWidth ->
			when (layoutWidth) {
				Float.NEGATIVE_INFINITY -> subview.minWidth
				Float.POSITIVE_INFINITY -> {
					// Width left after the non-stretching subviews, shared by weight
					val subviews = subviewsForProcessing
					// Example: row width 300, with non-stretching minimum widths totalling 100,
					// lets weights 1 and 2 share the remaining 200 as about 66.7 and 133.3.
					var weightSum = 0f
					var fixedWidthSum = 0f
					var index = 0L
					while (index < subviews.length) {
						val child = subviews[index]
						// Non-stretching subviews count here with their minWidth, whatever their
						// layoutWidth is.
						if (child.layoutWidth == Float.POSITIVE_INFINITY) weightSum += child.layoutWeight
						else fixedWidthSum += child.minWidth
						index++
					}
					// Clamped at 0 like ColumnView, so an overfull row gives stretching subviews
					// zero width, never negative.
					(width - fixedWidthSum).coerceAtLeast(0f) *
					subview.layoutWeight /
					weightSum
				}
				else -> layoutWidth
			}
		}


	override fun getHeightOf(subview: View): Float =
		subview.layoutHeight.let { layoutHeight ->
			when (layoutHeight) {
				Float.NEGATIVE_INFINITY -> subview.minHeight
				Float.POSITIVE_INFINITY -> height
				else -> layoutHeight
			}
		}


}
