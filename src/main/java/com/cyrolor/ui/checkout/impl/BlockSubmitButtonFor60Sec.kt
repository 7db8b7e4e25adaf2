/*
 * Blocks checkout submission for one minute by showing a countdown on CheckoutFragment's submit
 * button, driven from a pooled background thread. Each second the worker posts a UI block that
 * redraws the label, or clears it once the end time passes. Every posted block is registered with
 * a CloseableTaskScope, so closing the scope stops pending blocks from touching the button. The
 * Cancelable stored in CheckoutFragment.blockSubmitButtonTask stops the worker and clears the
 * label.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.ui.checkout.CheckoutFragment
import ic.android.storage.res.getResString
import ic.base.escape.skip.Skip
import ic.base.prim.int32.ext.toString
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.view.ext.update
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.time.duration.Duration

fun blockSubmitButtonFor60Sec() {
	// An earlier countdown is cancelled first, so two workers never write the same label.
	CheckoutFragment.blockSubmitButtonTask?.cancel()
	val endTime = Time(getCurrentEpochTimeMs()) + Duration(60 * 1000L)
	// Shows the label at once instead of after the first one-second sleep.
	updateTimer(endTime)
	val taskScope = CloseableTaskScope()
	// Read by the task's isActive; the worker's finally block resets it on the UI thread, and
	// cancel resets it directly.
	var isTaskActive = true
	val worker =
		{
			try {
				// The loop ends once the countdown has passed its end time, or through an
				// exception such as Skip.
				while (true) {
					sleep(Duration(1 * 1000L))
					if (Time(getCurrentEpochTimeMs()) > endTime) {
						if (taskScope.isOpen) {
							var isNotified = false
							lateinit var task: Cancelable
							task = doInUiThread {
								// Wait until the task is registered in the scope before reporting it finished
								while (!isNotified) sleep(16L)
								if (taskScope.isOpen) {
									taskScope.notifyTaskFinished(task)
									CheckoutFragment.submitButtonTimerText = null
									CheckoutFragment.submitButton?.update()
								}
							}
							// Registration runs only after doInUiThread returns, so the posted
							// block spins on isNotified until isNotified is set just below; this
							// keeps it from reporting finished before started.
							taskScope.notifyTaskStarted(task)
							isNotified = true
						}
						break
					} else {
						if (taskScope.isOpen) {
							var isNotified = false
							lateinit var task: Cancelable
							task = doInUiThread {
								// Wait until the task is registered in the scope before reporting it finished
								while (!isNotified) sleep(16L)
								if (taskScope.isOpen) {
									taskScope.notifyTaskFinished(task)
									updateTimer(endTime)
								}
							}
							taskScope.notifyTaskStarted(task)
							isNotified = true
						}
					}
				}
			}
			catch (_: Skip) {}
			finally {
				doInUiThread {
					isTaskActive = false
				}
			}
		}
	val thread = GlobalThreadPool.newThread(worker)
	val task = object : Task {
		private val debugName: String? = null
		override val isActive: Boolean get() {
			val active = isTaskActive
			if (debugName != null) {
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Debug)) {
					val message = "$debugName isActive: $active"
					val mutex = logger.mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Debug, "Task", message)
					} finally {
						mutex.release()
					}
				}
			}
			return active
		}
		override fun cancel() {
			// A NotNeededException means the thread needs no stopping and is ignored; closing the
			// scope then makes already-posted UI blocks skip their button updates.
			try { thread.stopNonBlockingOrThrow() } catch (_: NotNeededException) {}
			taskScope.close()
			isTaskActive = false
		}
	}
	CheckoutFragment.blockSubmitButtonTask = object : Cancelable {
		override fun cancel() {
			task.cancel()
			CheckoutFragment.submitButtonTimerText = null
			CheckoutFragment.submitButton?.update()
		}
	}
}
private fun updateTimer(endTime: Time) {
	// Remaining time truncated to whole seconds, so 59.4 s left gives 59 and the label reads 00:59
	// plus the localized seconds word; toString("00") pads 7 to 07.
	val secs = (endTime - Time(getCurrentEpochTimeMs())).inSeconds.toInt()
	val secsString =
		"00:" + secs.toString("00") + " " + getResString(R.string.sec)
	CheckoutFragment.submitButtonTimerText = "${getResString(R.string.tryAgainAfter)} $secsString"
	CheckoutFragment.submitButton?.update()
}
