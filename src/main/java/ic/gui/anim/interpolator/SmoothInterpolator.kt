package ic.gui.anim.interpolator

import kotlin.math.PI
import kotlin.math.cos

/**
 * Starts and ends slowly: half a cosine wave, 0 at 0, 0.5 at 0.5, 1 at 1.
 */
object SmoothInterpolator : AnimationInterpolator {

	override fun getPhase (timeRatio: Float) = ((1 - cos(PI * timeRatio)) / 2).toFloat()

}
