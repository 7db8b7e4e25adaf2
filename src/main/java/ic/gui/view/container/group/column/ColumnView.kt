/*
 * Lays subviews out top to bottom: each y is the bottom of the previous subview, and x follows the
 * horizontal align. A layout size of negative infinity means the subview's minimum, and positive
 * infinity means fill. Height-filling subviews share, by layout weight, the space left after the
 * other subviews' minimum heights. The minimum width is that of the widest subview, and the
 * minimum height is the sum of all minimum heights.
 */
package ic.gui.view.container.group.column

import ic.base.escape.skip.Skip
import ic.funs.effector.minmax.maxByOrGet
import ic.funs.effector.sum.sum
import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width
import ic.ifaces.mutable.Mutable
import ic.struct.list.ext.findIndex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class ColumnView : GroupView() {

	override val intrinsicMinWidth get() = try {
		// With no subviews, the fallback throws Skip and the minimum width becomes 0.
		subviewsForProcessing.maxByOrGet(or = { throw Skip.instance }) { it.minWidth }.minWidth
	} catch (skip: Skip) {
		0f
	}

	override val intrinsicMinHeight: Float get() {
		val intrinsicMinHeight = subviewsForProcessing.sum(or = fun(): Float = 0f) { minHeight }
		if (debugName != null) {
			val level: LogLevel = LogLevel.Debug
			if (globalLogger.isLogLevelEnabled(level)) {
				val message = "$debugName intrinsicMinHeight: $intrinsicMinHeight"
				// Logging is done while holding the logger's mutex
				val mutex = (globalLogger as Mutable).mutex
				mutex.seize()
				try {
					globalLogger.implementLog(level, "gui", message)
				} finally {
					mutex.release()
				}
			}
		}
		return intrinsicMinHeight
	}

	override fun getLocalXOf (subview: View) = (width - subview.width) * subview.layoutHorizontalAlign

	/**
	 * The subview is found by identity search. Its y is the previous subview's localY plus height,
	 * so heights 20 and 30 place three subviews at 0, 20 and 50.
	 */
	override fun getLocalYOf (subview: View) = subviewsForProcessing.findIndex { this === subview }.let { subviewIndex ->
		if (subviewIndex == 0L) 0f
		else subviewsForProcessing[subviewIndex - 1].let { it.localY + it.height }
	}

	override fun getWidthOf (subview: View) = subview.layoutWidth.let { w -> when {
		w == Float.NEGATIVE_INFINITY -> subview.minWidth
		w == Float.POSITIVE_INFINITY -> width
		else -> w
	}}

	override fun getHeightOf (subview: View) = subview.layoutHeight.let { h -> when {

		h == Float.NEGATIVE_INFINITY -> subview.minHeight

		h == Float.POSITIVE_INFINITY -> {
			val mutableSubviewsLayoutWeight = subviewsForProcessing.sum(or = fun(): Float = 0f) {
				if (layoutHeight == Float.POSITIVE_INFINITY) layoutWeight else 0f
			}
			val minHeightsSum = subviewsForProcessing.sum(or = fun(): Float = 0f) {
				if (layoutHeight != Float.POSITIVE_INFINITY) minHeight else 0f
			}
			// The clamp keeps an overfull column from giving fill subviews a negative height.
			val totalFreeSpace = (height - minHeightsSum).coerceAtLeast(0f)
			if (debugName != null) {
				val level: LogLevel = LogLevel.Debug
				if (globalLogger.isLogLevelEnabled(level)) {
					val message = "$debugName totalFreeSpace: $totalFreeSpace"
					// Logging is done while holding the logger's mutex
					val mutex = (globalLogger as Mutable).mutex
					mutex.seize()
					try {
						globalLogger.implementLog(level, "gui", message)
					} finally {
						mutex.release()
					}
				}
			}
			// For example, height 100 with fixed minimums summing to 40 leaves 60 free, so fill
			// weights 1 and 2 get 20 and 40.
			totalFreeSpace * subview.layoutWeight / mutableSubviewsLayoutWeight
		}

		else -> h

	}}

}
