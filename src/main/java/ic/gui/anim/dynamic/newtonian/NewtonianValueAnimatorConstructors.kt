/*
 * Builds a concrete NewtonianValueAnimator as an anonymous subclass whose applyState forwards each
 * position and velocity to the given lambda. The animator itself is passed first, so the callback
 * can steer it. The lambda is noinline because the object keeps it after the call returns.
 */
package ic.gui.anim.dynamic.newtonian

import ic.gui.anim.dynamic.DynamicValueAnimator

inline fun NewtonianValueAnimator (
	mass              : Float,
	friction          : Float,
	forceMagnitude    : Float,
	endSpeedInvS      : Float = 4F,
	velocityTrackingTimeThreshold : Float = 0.125F,
	velocityTrackingMinSpeed      : Float = 256F,
	velocityTrackingMaxSpeed      : Float = (4 * 1024).toFloat(),
	noinline applyState: (DynamicValueAnimator, position: Float, velocityInvS: Float) -> Unit
) : NewtonianValueAnimator = object : NewtonianValueAnimator(
	mass = mass,
	friction = friction,
	forceMagnitude = forceMagnitude,
	endSpeedInvS = endSpeedInvS,
	velocityTrackingTimeThreshold = velocityTrackingTimeThreshold,
	velocityTrackingMinSpeed = velocityTrackingMinSpeed,
	velocityTrackingMaxSpeed = velocityTrackingMaxSpeed
) {

	override fun applyState (position: Float, velocity: Float) {
		applyState.invoke(this, position, velocity)
	}

}
