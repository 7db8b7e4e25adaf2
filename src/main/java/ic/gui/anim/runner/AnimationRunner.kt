package ic.gui.anim.runner

import ic.base.throwables.End
import ic.design.task.Task
import ic.gui.anim.ForeverAnimationCallback
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.AnimationInterpolator
import ic.gui.anim.runner.impl.RunningAnimation
import ic.gui.anim.runner.impl.isAnimationRunning
import ic.gui.anim.runner.impl.runningAnimations
import ic.gui.anim.runner.impl.scheduleGlobalFrame
import ic.system.funs.getCurrentEpochTimeMs

/**
 * Runs animations frame by frame on the UI thread.
 */
class AnimationRunner internal constructor() {

	/**
	 * With notify the first frame runs at once. The returned task cancels the animation.
	 */
	fun animateForever (notify: Boolean, callback: ForeverAnimationCallback) : Task {
		if (notify) {
			try {
				callback.onFrame()
			} catch (end: End) {
				callback.onStop()
				callback.onBreak()
				return Task.Inactive
			}
		}
		val animation = RunningAnimation(callback)
		runningAnimations.add(animation)
		if (!isAnimationRunning) {
			isAnimationRunning = true
			scheduleGlobalFrame()
		}
		return object : Task {
			override val isActive get() = animation in runningAnimations
			override fun cancel() {
				if (animation !in runningAnimations) return
				runningAnimations.removeIfExists(animation)
				callback.onStop()
				callback.onCancel()
			}
		}
	}

	/**
	 * Animates from start to finish over durationMillis. Without isToAnimate (or with no duration)
	 * it jumps to finish at once. isCheckRate gives the start value at once, before the first frame.
	 */
	fun animateValue (
		isToAnimate: Boolean,
		isCheckRate: Boolean,
		start: Float,
		finish: Float,
		durationMillis: Long,
		interpolator: AnimationInterpolator,
		callback: ValueAnimationCallback
	) : Task {
		if (!isToAnimate || durationMillis == 0L) {
			callback.onFrame(finish)
			callback.onStop()
			callback.onComplete()
			return Task.Inactive
		}
		if (isCheckRate) callback.onFrame(start)
		val startTimeMs = getCurrentEpochTimeMs()
		var isCompleted = false
		return animateForever(
			notify = false,
			callback = object : ForeverAnimationCallback {
				override fun onFrame() {
					val passedTimeMs = getCurrentEpochTimeMs() - startTimeMs
					if (passedTimeMs >= durationMillis) {
						callback.onFrame(finish)
						isCompleted = true
						throw End
					}
					val phase = interpolator.getPhase(passedTimeMs / durationMillis.toFloat())
					callback.onFrame(start + phase * (finish - start))
				}
				override fun onStop() = callback.onStop()
				override fun onBreak() { if (isCompleted) callback.onComplete() else callback.onBreak() }
				override fun onCancel() = callback.onCancel()
			}
		)
	}

}
