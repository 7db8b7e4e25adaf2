/*
 * Presets of Newtonian animators for swipes and scrolls that share friction, force, end speed and
 * tracking limits and differ only in mass. With friction 16, mass 4 decays at -4 per second
 * against -16 for mass 1, so a free coast from 1000 per second travels 250 instead of 62.5.
 */
package ic.gui.anim.dynamic

import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator

fun DynamicValueAnimatorForSwipeDp (
	applyState: (DynamicValueAnimator, position: Float, velocityInvS: Float) -> Unit
) : DynamicValueAnimator = NewtonianValueAnimator(
	mass              = 1F,
	friction          = 16F,
	forceMagnitude    = (16 * 1024).toFloat(),
	endSpeedInvS      = 4F,
	velocityTrackingTimeThreshold = 0.125F,
	velocityTrackingMinSpeed      = 256F,
	velocityTrackingMaxSpeed      = (4 * 1024).toFloat(),
	applyState = applyState
)

fun DynamicValueAnimatorForScrollDp (
	applyState: (DynamicValueAnimator, position: Float, velocityInvS: Float) -> Unit
) : DynamicValueAnimator = NewtonianValueAnimator(
	mass           = 4F,
	friction       = 16F,
	forceMagnitude = (16 * 1024).toFloat(),
	endSpeedInvS   = 4F,
	velocityTrackingTimeThreshold = 0.125F,
	velocityTrackingMinSpeed      = 256F,
	velocityTrackingMaxSpeed      = (4 * 1024).toFloat(),
	applyState = applyState
)
