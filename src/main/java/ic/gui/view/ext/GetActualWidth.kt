/*
 * Turns widthDp into pixels without calling update: negative infinity gives the intrinsic minimum,
 * positive infinity the container width, and anything else dp times density, truncated.
 */
package ic.gui.view.ext

import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.View

internal fun View.getActualWidth(containerWidth: Int, containerHeight: Int): Int {
	val widthDp = this.widthDp
	when (widthDp) {
		Float.NEGATIVE_INFINITY -> return this.getIntrinsicMinWidthInPx(containerHeight)
		Float.POSITIVE_INFINITY -> return containerWidth
	}
	return if (widthDp == Float.NEGATIVE_INFINITY) Int.MIN_VALUE
	else if (widthDp == Float.POSITIVE_INFINITY) Int.MAX_VALUE
	else (widthDp * screenDensityFactor).toInt()
}
