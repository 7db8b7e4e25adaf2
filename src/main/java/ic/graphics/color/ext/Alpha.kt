package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * The alpha channel from 0 to 1.
 */
val Color.alpha : Float get() = ((argb ushr 24) and 255) / 255f
