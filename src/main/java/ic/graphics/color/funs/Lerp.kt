/*
 * Blends two colours channel by channel, with the receiver as the blend factor.
 */
package ic.graphics.color.funs

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red

fun Float.lerp (a: Color, b: Color): Color {
	// Each channel is a + t·(b − a); t = 0.5 with red 0 and 1 gives 0.5, and t outside 0..1
	// extrapolates.
	return Color(
		red = (this * (b.red - a.red)) + a.red,
		green = (this * (b.green - a.green)) + a.green,
		blue = (this * (b.blue - a.blue)) + a.blue,
		alpha = (this * (b.alpha - a.alpha)) + a.alpha
	)
}
