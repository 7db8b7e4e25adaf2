/*
 * Animates a float from `from` to `to` over durationMs on the forever-animation loop, with an
 * interpolator shaping progress. The first overload wraps a ValueAnimationCallback in a
 * ForeverAnimationCallback that delivers `to` and throws End once the duration has passed. The
 * inline overload builds that callback from lambdas and uses different defaults.
 */
package ic.gui.anim

import ic.base.throwables.End
import ic.design.task.Task
import ic.gui.anim.interpolator.AnimationInterpolator
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.system.funs.getCurrentEpochTimeMs

fun animateValue (

	from: Float = 0f,
	to: Float = 1f,

	toAnimate: Boolean = true,
	toCallAtOnce: Boolean = true,

	durationMs: Long = 256,
	interpolator: AnimationInterpolator,

	callback: ValueAnimationCallback

) : Task {

	if (toCallAtOnce) {

		// Without toCallAtOnce, this same jump to `to` happens on the first loop frame instead.
		if (!toAnimate || durationMs == 0.toLong()) {
			callback.onFrame(to)
			callback.onStop()
			callback.onComplete()
			return Task.Inactive
		}

		callback.onFrame(from)
	}

	// This is set just before the final End, so onBreak reports onComplete; any other End that
	// reaches the loop reports onBreak.
	var isCompleted = false

	// The start time is taken after the optional immediate frame, which serves as time zero.
	val startTimeMs = getCurrentEpochTimeMs()

	return animateForever(
		toCallAtOnce = false,
		callback = object : ForeverAnimationCallback {
			override fun onStop() {
				callback.onStop()
			}

			override fun onBreak() {
				if (isCompleted) callback.onComplete()
				else callback.onBreak()
			}

			override fun onCancel() {
				callback.onCancel()
			}

			override fun onFrame() {
				val passedTime = getCurrentEpochTimeMs() - startTimeMs
				if (!toAnimate || passedTime >= durationMs) {
					callback.onFrame(to)
					isCompleted = true
					throw End
				}
				// For example, with durationMs 384 and 96 ms passed, timeRatio is 0.25 and value
				// is from + getPhase(0.25) * (to - from).
				val timeRatio = passedTime / durationMs.toFloat()
				val valueRatio = interpolator.getPhase(timeRatio)
				val value = from + valueRatio * (to - from)
				callback.onFrame(value)
			}

		}
	)
}

/**
 * Its default duration is 384 ms, against 256 ms in the callback overload, and it defaults to
 * SmoothInterpolator.
 */
inline fun animateValue (

	from: Float = 0f,
	to: Float = 1f,

	toAnimate: Boolean = true,
	toCallAtOnce: Boolean = true,

	durationMs: Long = 384,
	interpolator: AnimationInterpolator = SmoothInterpolator,

	crossinline onStop: () -> Unit = {},
	crossinline onBreak: () -> Unit = {},
	crossinline onCancel: () -> Unit = {},
	crossinline onComplete: () -> Unit = {},

	crossinline onFrame: (value: Float) -> Unit

) : Task {
	return animateValue(
		from = from,
		to = to,
		toAnimate = toAnimate,
		toCallAtOnce = toCallAtOnce,
		durationMs = durationMs,
		interpolator = interpolator,
		callback = ValueAnimationCallback(
			onStop,
			onBreak,
			onCancel,
			onComplete,
			onFrame
		)
	)
}
