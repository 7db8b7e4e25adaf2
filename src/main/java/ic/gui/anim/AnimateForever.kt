/*
 * Runs one shared frame loop that repeatedly calls every registered ForeverAnimationCallback.
 * animateForever adds a callback to a module-level set and, if the set was empty, schedules
 * processGlobalFrame through doInUiThread. Each frame calls onFrame on each member and schedules
 * the next frame, until a frame finds the set empty. A callback leaves either by throwing End from
 * onFrame (onStop, then onBreak) or through the returned Task's cancel (onStop, then onCancel).
 */
package ic.gui.anim

import ic.base.throwables.End
import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.gui.util.notifyUserInteraction
import ic.ifaces.mutable.Mutable
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.struct.collection.ext.copy.copyToList
import ic.struct.collection.ext.count.isEmpty
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Membership in this set is what Task.isActive reports.
 */
private val runningAnimations: EditableSet<ForeverAnimationCallback> = DefaultEditableSet()


fun processGlobalFrame() {
	// The flag is cleared first so that scheduleGlobalFrame at the end, or an animateForever call
	// made from inside a callback, can queue the next frame.
	isGlobalFrameScheduled = false
	// Returning here without rescheduling is what stops the loop; animateForever restarts it.
	if (runningAnimations.isEmpty) return
	// Iterate over a copy, callbacks may add or remove animations
	runningAnimations.copyToList().forEach { animation ->
		if (animation in runningAnimations) {
			notifyUserInteraction()

			try {
				animation.onFrame()

			} catch (e: End) {
				// removeIfExists does not fail if the callback was already removed during its own
				// onFrame.
				runningAnimations.removeIfExists(animation)
				animation.onStop()
				animation.onBreak()
			}
		}
	}
	// The flag lets only one frame be pending at a time.
	scheduleGlobalFrame()
}


private var isGlobalFrameScheduled: Boolean = false

private fun scheduleGlobalFrame() {
	if (isGlobalFrameScheduled) return
	isGlobalFrameScheduled = true
	doInUiThread { processGlobalFrame() }
}


/**
 * With toCallAtOnce, the first frame runs synchronously; an End thrown there fires onStop and
 * onBreak and returns Task.Inactive without registering the callback.
 */
@UiThread
fun animateForever (
	toCallAtOnce: Boolean,
	callback: ForeverAnimationCallback
) : Task {

	if (toCallAtOnce) {
		notifyUserInteraction()

		try {
			callback.onFrame()

		} catch (e: End) {
			callback.onStop()
			callback.onBreak()
			return Task.Inactive
		}
	}

	val task = object : Task {

		private val debugName: String? = null

		override val isActive: Boolean get() {
			val isActive = callback in runningAnimations
			if (debugName != null) {
				val logger = globalLogger
				val level = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val message = "$debugName isActive: $isActive"
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Task", message)
					} finally {
						mutex.release()
					}
				}
			}
			return isActive
		}

		override fun cancel() {
			try {
				// Cancelling a callback that has already stopped throws NotExistsException, which
				// is swallowed, so a repeated cancel fires no callbacks.
				runningAnimations.removeOrThrowNotExists(callback)
				callback.onStop()
				callback.onCancel()
			} catch (e: NotExistsException) {}
		}

	}

	// The frame loop runs only while there are animations, so start it for the first one
	val toScheduleAnimation = runningAnimations.isEmpty

	runningAnimations.add(callback)

	if (toScheduleAnimation)
		scheduleGlobalFrame()

	return task
}

inline fun animateForever (
	toCallAtOnce: Boolean,
	crossinline onStop: () -> Unit = {},
	crossinline onEnd: () -> Unit = {},
	crossinline onCancel: () -> Unit = {},
	crossinline onFrame: () -> Unit
) : Task {
	return animateForever(
		toCallAtOnce = toCallAtOnce,
		callback = ForeverAnimationCallback(
			onStop,
			onEnd,
			onCancel,
			onFrame
		)
	)
}
