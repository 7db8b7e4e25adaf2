/*
 * Rounds dp times screen density to whole pixels, mapping the infinities to Int's extreme values.
 */
package ic.gui.dim.dp.ext

import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

val Float.inPx: Int get() = when (this) {
	Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
	Float.POSITIVE_INFINITY -> Int.MAX_VALUE
	else -> (this * screenDensityFactor).roundToInt()
}
