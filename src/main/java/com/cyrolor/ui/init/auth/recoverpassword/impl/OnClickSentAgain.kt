/*
 * Requests an SMS code for password reset on a pool thread and reports the work to the controller
 * as a Task. Errors become toasts on the UI thread, each shown through a short task registered in
 * a local scope. Cancelling stops the thread and closes that scope, so later error toasts are
 * dropped. The active flag is cleared on the UI thread once the thread ends.
 */
package com.cyrolor.ui.init.auth.recoverpassword.impl

import com.cyrolor.R
import com.cyrolor.io.auth.requestSmsCodeForResetPass
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showSuccessToast
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun RecoverPasswordViewController.onClickSendAgain() {
	showSuccessToast(getResString(R.string.waiting))
	// Cancel closes this scope; error callbacks check isOpen so nothing is shown after
	// cancellation.
	val taskScope = CloseableTaskScope()
	// Read by the task's isActive; cleared by cancel or on the UI thread once the worker finishes.
	var isTaskActive = true
	lateinit var task: Task

	val thread: Thread = GlobalThreadPool.newThread {
		try {
			try {

				// Posts onError to the UI thread as its own task in taskScope; the posted block
				// spins until notifyTaskStarted has run, so it never reports finishing before it
				// was registered.
				fun notifyErrorTask(onError: () -> Unit) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						// Ждём, пока задача будет зарегистрирована в taskScope
						while (isNotified.not()) sleep(16L)
						// Checked again on the UI thread because the scope may close between
						// posting and running.
						if (taskScope.isOpen) {
							taskScope.notifyTaskFinished(task = task)
							onError()
						}
					}
					taskScope.notifyTaskStarted(task = task)
					isNotified = true
				}

				try {
					requestSmsCodeForResetPass(
						phone = state.phoneNumber,
					)
				} catch (_: IoException) {
					if (taskScope.isOpen) notifyErrorTask {
						showErrorToast(getResString(R.string.connectionError))
					}
				} catch (e: MessageException) {
					if (taskScope.isOpen) notifyErrorTask {
						showErrorToast(e.message)
					}
				} catch (e: Exception) {
					// Unexpected failures are logged at Warning with message and stack trace,
					// under the logger's mutex, then shown as a generic server error.
					val logger = globalLogger
					val level: LogLevel = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = e.message
						val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}

					if (taskScope.isOpen) notifyErrorTask {
						showErrorToast(getResString(R.string.serverError))
					}
				}

			} finally {
				// Runs whether the request succeeded or failed, so the controller always sees this
				// task finish.
				doInUiThread { notifyTaskFinished(task) }
			}
		} finally {

			doInUiThread {
				isTaskActive = false
			}
		}
	}

	task = object : Task {

		var debugName: String? = null

		// Logs each read at Debug only when debugName is set.
		override val isActive: Boolean get() {
			val isActive = isTaskActive
			val debugName = debugName
			if (debugName != null) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val text = debugName + " isActive: " + isActive
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Task", text)
					} finally {
						mutex.release()
					}
				}
			}
			return isActive
		}

		override fun cancel() {
			// NotNeededException is ignored when the thread is already stopped; closing the scope
			// still happens.
			try {
				(thread as Stoppable).stopNonBlockingOrThrow()
			} catch (_: NotNeededException) {}
			taskScope.close()
			isTaskActive = false
		}

	}
	// Registered after the task object exists, since the worker's finally also refers to it.
	notifyTaskStarted(task)
}
