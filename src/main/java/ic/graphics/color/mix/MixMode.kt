package ic.graphics.color.mix

import ic.graphics.color.Color

/**
 * How a color drawn over a pixel combines with the color already there.
 */
interface MixMode {

	fun mix (bottom: Color, top: Color) : Color

}
