/*
 * Phase equals the time share: a quarter of the duration gives 0.25.
 */
package ic.gui.anim.interpolator

object LinearInterpolator : AnimationInterpolator {

	override fun getPhase (timeRatio: Float) = timeRatio

}
