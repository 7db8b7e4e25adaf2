/*
 * Drives one float value over time from a motion model supplied by a subclass, and passes each
 * sampled position and velocity to applyState. Every push records a start time and asks the
 * subclass to fit its model, either as a free coast from a position and velocity or steered toward
 * an end position. Position and velocity are then read back from the time elapsed since that
 * start. While the value moves, a frame loop applies the model until the subclass's end time
 * passes, then settles at the end position and runs onCompleteAction. seize, move and release let
 * a drag hold the value and then hand its tracked velocity to a free push.
 */
package ic.gui.anim.dynamic

import ic.design.task.Task
import ic.gui.anim.ForeverAnimationCallback
import ic.gui.anim.animateForever
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.ifaces.stoppable.Stoppable
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.velocitytracker.VelocityTracker

abstract class DynamicValueAnimator (
	velocityTrackingTimeThreshold: Float,
	velocityTrackingMinSpeed: Float,
	velocityTrackingMaxSpeed: Float
) : Stoppable {

	/**
	 * Epoch milliseconds of the latest push, used as time zero of the subclass's model.
	 */
	private var startTimeEpochMs: Long = 0L
	/**
	 * Null when no frame loop is running; isStationary reads only this.
	 */
	private var animationTask: Task? = null

	val position: Float
		get() = getPosition(timeSinceStartS)

	val velocityInvS: Float
		get() = getVelocityInvS(timeSinceStartS)

	/**
	 * Both push overloads reset seizeTimeEpochMs first, so any push ends a drag, and move and
	 * release are ignored until the next seize.
	 */
	fun push(startPosition: Float, startVelocityInvS: Float) {
		seizeTimeEpochMs = -1L
		implementPush(startPosition, startVelocityInvS)
	}

	fun push(startPosition: Float, startVelocityInvS: Float, endPosition: Float) {
		seizeTimeEpochMs = -1L
		implementPush(startPosition, startVelocityInvS, endPosition)
	}

	/**
	 * The default is the current modelled position, so a call with no argument freezes the value
	 * where it is.
	 */
	fun setStationary (
		position: Float = this.position
	) = push(startPosition = position, startVelocityInvS = 0F)



	val isStationary get() = (animationTask == null)

	override fun stopNonBlockingOrThrow() {
		setStationary(position = getPosition(timeSinceStartS))
	}



	var onCompleteAction: Action = DoNothingAction

	/**
	 * Drops the action after running it, so a completion action runs at most once.
	 */
	private fun invokeOnStop() {
		onCompleteAction.run()
		onCompleteAction = DoNothingAction
	}



	protected abstract fun applyState(position: Float, velocity: Float)



	// Passed in the order time threshold, max speed, min speed
	private val velocityTracker = VelocityTracker(
		velocityTrackingTimeThreshold,
		velocityTrackingMaxSpeed,
		velocityTrackingMinSpeed
	)

	/**
	 * Epoch milliseconds of the drag's down event, or -1 while no drag is held.
	 */
	private var seizeTimeEpochMs: Long = -1L

	private val timeSinceSeizeS get() = (getCurrentEpochTimeMs() - seizeTimeEpochMs).toFloat() / 1000

	fun seize (
		downPosition: Float,
		downTimeEpochMs: Long = getCurrentEpochTimeMs()
	) {
		// A second seize during a drag is ignored, which keeps the first down time and the points
		// already tracked.
		if (seizeTimeEpochMs >= 0L) return
		seizeTimeEpochMs = downTimeEpochMs

		velocityTracker.addPoint(timeS = 0F, position = downPosition)

		// Pins the value at the finger with zero velocity, which cancels any running frame loop.
		implementPush(startPosition = downPosition, startVelocityInvS = 0F)
	}

	fun move (position: Float) {
		if (seizeTimeEpochMs < 0L) return

		velocityTracker.addPoint(
			timeS = timeSinceSeizeS, position = position
		)

		implementPush(
			startPosition = position,
			startVelocityInvS = 0F
		)
	}

	fun release (position: Float = this.position) {
		if (seizeTimeEpochMs < 0L) return

		// Estimated from the points tracked since seize; the tracker is then cleared so the next
		// drag starts empty.
		val velocityInvS = velocityTracker.calculateVelocity(
			timeS = timeSinceSeizeS
		)

		velocityTracker.clear()

		push(
			startPosition = position,
			startVelocityInvS = velocityInvS
		)
	}



	protected abstract fun setUpTeleologically (
		startPosition:    Float,
		startVelocityInvS: Float,
		endPosition:      Float
	)

	fun setEndPosition (endPosition: Float) {
		// Position and velocity are sampled at one instant, so the steered motion continues from
		// the current state.
		val timeSinceStartS = timeSinceStartS
		push(
			startPosition    = getPosition(timeSinceStartS),
			startVelocityInvS = getVelocityInvS(timeSinceStartS),
			endPosition      = endPosition
		)
	}

	private fun implementPush (
		startPosition    : Float,
		startVelocityInvS: Float,
		endPosition      : Float
	) {
		startTimeEpochMs = getCurrentEpochTimeMs()

		setUpTeleologically(startPosition, startVelocityInvS, endPosition)

		// A loop is needed only while there is speed or distance left to cover; otherwise it is
		// cancelled and the value stays put.
		if (startVelocityInvS == 0F && endPosition == startPosition) {
			animationTask?.cancel()
			animationTask = null
		}
		else {
			startAnimationIfNeeded()
		}

		// Applied after setup, so the starting state shows at once, before any frame.
		applyState(startPosition, startVelocityInvS)
	}



	protected abstract fun setUpLocally (
		startPosition    : Float,
		startVelocityInvS: Float
	)

	/**
	 * Replaces the motion with a free coast but leaves seizeTimeEpochMs alone, unlike push, so a
	 * drag stays held.
	 */
	fun correct (position: Float, velocityInvS: Float) = implementPush(
		startPosition = position,
		startVelocityInvS = velocityInvS
	)

	private fun implementPush (
		startPosition    : Float,
		startVelocityInvS: Float
	) {
		startTimeEpochMs = getCurrentEpochTimeMs()

		setUpLocally(startPosition, startVelocityInvS)

		if (startVelocityInvS == 0F) {
			animationTask?.cancel()
			animationTask = null
		}
		else {
			startAnimationIfNeeded()
		}

		applyState(startPosition, startVelocityInvS)
	}



	/**
	 * Elapsed seconds since the latest push; for example, 1500 ms gives 1.5.
	 */
	private val timeSinceStartS get() = (getCurrentEpochTimeMs() - startTimeEpochMs).toFloat() / 1000

	protected abstract fun getVelocityInvS (timeS: Float): Float

	protected abstract fun getPosition (timeS: Float): Float

	abstract fun getEndPosition (): Float

	protected abstract fun getEndTimeS (): Float


	private fun startAnimationIfNeeded() {
		// A running loop is kept, because each frame rereads the model through the abstract
		// getters, so a new push takes effect without a restart.
		if (animationTask != null) return

		if (timeSinceStartS > getEndTimeS()) return

		animationTask = animateForever(false, callback = object : ForeverAnimationCallback {

			override fun onFrame() {
				val timeS = timeSinceStartS

				if (timeS > getEndTimeS()) {
					// This pushes a zero-velocity coast, which also cancels this loop's own task.
					setStationary(position = getEndPosition())
					// Cleared before the action, so a push from it keeps the task it starts.
					animationTask = null
					invokeOnStop()
					return
				}

				applyState(getPosition(timeS), getVelocityInvS(timeS))
			}

			override fun onStop() {}
			override fun onCancel() {}
			override fun onBreak() {}
		})
	}

}
