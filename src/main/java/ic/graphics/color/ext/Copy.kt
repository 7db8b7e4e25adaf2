package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * The same color with the given channels replaced.
 */
fun Color.copy (
	red: Float = this.red,
	green: Float = this.green,
	blue: Float = this.blue,
	alpha: Float = this.alpha
) = Color(red = red, green = green, blue = blue, alpha = alpha)
