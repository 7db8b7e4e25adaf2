package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * The green channel from 0 to 1.
 */
val Color.green : Float get() = ((argb ushr 8) and 255) / 255f
