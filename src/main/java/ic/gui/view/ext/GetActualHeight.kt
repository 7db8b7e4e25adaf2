/*
 * Runs update, then turns heightDp into pixels: negative infinity gives the intrinsic minimum,
 * positive infinity the container height, and anything else dp times density, e.g. 48 at 2.0 gives
 * 96.
 */
package ic.gui.view.ext

import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.View

internal fun View.getActualHeight(containerWidth: Int, containerHeight: Int): Int {
	update()
	val heightDp = this.heightDp
	when (heightDp) {
		Float.NEGATIVE_INFINITY -> return this.getIntrinsicMinHeightInPx(containerWidth)
		Float.POSITIVE_INFINITY -> return containerHeight
	}
	return if (heightDp == Float.NEGATIVE_INFINITY) Int.MIN_VALUE
	else if (heightDp == Float.POSITIVE_INFINITY) Int.MAX_VALUE
	else (heightDp * screenDensityFactor).toInt()
}
