package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * The blue channel from 0 to 1.
 */
val Color.blue : Float get() = (argb and 255) / 255f
