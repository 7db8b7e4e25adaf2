/*
 * Linearly interpolates each color channel from a to b by this fraction, with no clamping here: 0
 * gives a, 1 gives b, and 0.5 gives the midpoint.
 */
package ic.math

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red

fun Float.denormalize(a: Color, b: Color) = Color(
    red = (b.red - a.red) * this + a.red,
    green = (b.green - a.green) * this + a.green,
    blue = (b.blue - a.blue) * this + a.blue,
    alpha = (b.alpha - a.alpha) * this + a.alpha
)
