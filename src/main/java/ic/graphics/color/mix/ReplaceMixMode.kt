package ic.graphics.color.mix

import ic.graphics.color.Color

/**
 * The top color replaces the bottom one, alpha included.
 */
object ReplaceMixMode : MixMode {

	override fun mix (bottom: Color, top: Color) : Color = top

}
