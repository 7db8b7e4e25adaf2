/*
 * Converts a dp size into an Android MeasureSpec. Negative infinity means unspecified with size 0,
 * positive infinity is rejected, and any other value becomes an exact pixel size.
 */
package ic.gui.dim.dp.ext

import android.view.View
import ic.base.throwables.NotSupportedException
import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

internal val Float.asAndroidMeasureSpec: Int
	get() {

		val size: Int; val mode: Int

		when (this) {

			Float.NEGATIVE_INFINITY -> {
				size = 0
				mode = View.MeasureSpec.UNSPECIFIED
			}

			Float.POSITIVE_INFINITY ->
				throw NotSupportedException.Runtime("Container size not specified")

			else -> {
				size = when (this) {
					Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (this * screenDensityFactor).roundToInt()
				}
				// For example, 10 dp at density factor 2.5 gives EXACTLY 25 px.
				mode = View.MeasureSpec.EXACTLY
			}
		}

		return View.MeasureSpec.makeMeasureSpec(size, mode)
	}
