package ic.gui.anim.interpolator

/**
 * Maps the share of the animation's time that has passed (0 to 1) to the share of the way from the
 * start value to the end value.
 */
interface AnimationInterpolator {

	fun getPhase (timeRatio: Float) : Float

}
