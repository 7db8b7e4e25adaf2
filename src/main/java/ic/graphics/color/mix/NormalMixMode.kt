/*
 * Mixes the two colors per channel, weighting each by how much of it shows, then normalizes by the
 * combined alpha.
 */
package ic.graphics.color.mix

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red

/**
 * Source-over blending: the top color covers the bottom one by its alpha.
 */
object NormalMixMode : MixMode {

	override fun mix (bottom: Color, top: Color) : Color {
		val topAlpha = top.alpha
		// Combined coverage: top alpha 0.5 over an opaque bottom gives 0.5 + 1 * 0.5 = 1.
		val alpha = topAlpha + bottom.alpha * (1 - topAlpha)
		// Both fully transparent: returning early avoids dividing by zero below.
		if (alpha == 0f) return Color.Transparent
		// Divides by the combined alpha, so channels come out straight, not premultiplied.
		fun channel (bottomChannel: Float, topChannel: Float) =
			(topChannel * topAlpha + bottomChannel * bottom.alpha * (1 - topAlpha)) / alpha
		return Color(
			red = channel(bottom.red, top.red),
			green = channel(bottom.green, top.green),
			blue = channel(bottom.blue, top.blue),
			alpha = alpha
		)
	}

}
