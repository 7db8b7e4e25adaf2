package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * The red channel from 0 to 1.
 */
val Color.red : Float get() = ((argb ushr 16) and 255) / 255f
