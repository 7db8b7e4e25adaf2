/*
 * Runs a shake: a linear 0-to-1 value animation drives a sine wave of translation in dp, and
 * translation is reset to zero on completion.
 */
package ic.gui.anim.util

import ic.design.task.Task
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.animateValue
import ic.gui.anim.interpolator.LinearInterpolator
import ic.math.sin


fun animateShake(applyTranslationDp: (Float)->Unit): Task =
	animateValue(
		0F,
		1F,
		true,
		true,
		1024,
		LinearInterpolator,
		object : ValueAnimationCallback {
			override fun onBreak() {}
			override fun onCancel() {}
			override fun onComplete() { applyTranslationDp(0F) }
			override fun onStop() {}
			// At phase 0.125 the envelope peaks at 1, for up to 16 dp; at phase 0.5 it is (1 -
			// 0.5) * 8 / 7 ≈ 0.57.
			override fun onFrame(phase: Float) {
				// Oscillation whose amplitude ramps up during the first eighth, then fades out linearly
				applyTranslationDp(
					sin(64 * phase) * 16 *
						(if (phase < 0.125F) phase * 8 else (1F - phase) * 8 / 7)
				)
			}
		}
	)
