/*
 * Maps the receiver onto a colour ramp of (position, colour) stops, which are scanned in ascending
 * position order.
 */
package ic.graphics.color.util

import ic.graphics.color.Color
import ic.graphics.color.funs.lerp

inline fun Float.interpolateLinearly (vararg points: Pair<Float, Color>): Color {
	for (i in points.indices) {
		// The stop is used when the value lies in [this stop, next stop); at or past the last
		// stop, that stop's colour is returned.
		if (this >= points[i].first) {
			if (i == points.lastIndex) return points[i].second
			if (this < points[i + 1].first) {
				var a = points[i].first
				var b = points[i + 1].first
				val deltaAB: Float
				// Example: stops 0 and 1 with value 0.25 give a factor of 0.25.
				if (b == a) deltaAB = 0f else deltaAB = (this - a) / (b - a)
				val color1 = points[i].second
				val color2 = points[i + 1].second
				return deltaAB.lerp(color1, color2)
			}
		}
	}
	// Values below the first stop take its colour, so at least one stop is required.
	return points[0].second
}
