/*
 * Adapts a LoopAnimationCallback to the forever loop by sweeping a value from `from` towards `to`
 * once every periodMs, counted from startTimeMs, and forwards stop, break and cancel to the given
 * actions.
 */
package ic.gui.anim

import ic.system.funs.getCurrentEpochTimeMs

internal class AnimateLoopForeverCallback (

	private val stopAction: () -> Unit,
	private val breakAction: () -> Unit,
	private val cancelAction: () -> Unit,

	private val startTimeMs: Long,
	private val periodMs: Int,
	private val from: Float,
	private val to: Float,

	private val callback: LoopAnimationCallback

) : ForeverAnimationCallback {

	override fun onStop() {
		stopAction()
	}

	override fun onBreak() {
		breakAction()
	}

	override fun onCancel() {
		cancelAction()
	}

	override fun onFrame() {
		val passedTimeMs = getCurrentEpochTimeMs() - startTimeMs
		// For example, with periodMs 1000 and 2500 ms passed, phase is 0.5; the value wraps back
		// to from and never quite reaches to. periodMs must be non-zero.
		val phase = (passedTimeMs % periodMs).toFloat() / periodMs
		val value = phase * (to - from) + from
		callback.onFrame(value)
	}

}
