/*
 * Requests a new login SMS code on a pool thread after showing a waiting toast, wrapping that
 * thread in a Task registered with the controller's own task scope. Failures become error toasts
 * posted to the UI thread, each tracked in a private CloseableTaskScope, and they only run while
 * that scope is open. Cancelling the task tries to stop the thread, closes that scope and marks
 * the task inactive. Otherwise the task stays active until the worker's final UI callback clears
 * the flag.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.R
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showSuccessToast
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun AuthViewController.onClickSendAgain() {
	showSuccessToast(R.string.waiting.getResString())

	val thisTaskScope: TaskScope = this
	// The worker's finally block refers to the task object, which can only be built after the
	// thread it wraps, hence lateinit.
	lateinit var task: Task
	val taskScope = CloseableTaskScope()
	// Read by isActive; cleared on the UI thread when the worker ends, or directly by cancel.
	var isTaskActive = true

	val thread = GlobalThreadPool.newThread {
		try {
			try {
				val scope: TaskScope = taskScope
				try {
					requestSmsCodeForLogin(phoneNumber = state.phoneNumber)
				} catch (e: IoException) {
					if (scope.isOpen) {
						// The UI lambda may run before notifyTaskStarted returns, so it spins on
						// this flag so that started is reported to the scope before finished.
						var isNotified = false
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							// Wait until the scope has been notified about this UI task
							while (!isNotified) sleep(16)
							if (scope.isOpen) {
								scope.notifyTaskFinished(uiTask)
								showErrorToast(R.string.connectionError.getResString())
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified = true
					}
				} catch (e: MessageException) {
					if (scope.isOpen) {
						var isNotified = false
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							// Wait until the scope has been notified about this UI task
							while (!isNotified) sleep(16)
							if (scope.isOpen) {
								scope.notifyTaskFinished(uiTask)
								showErrorToast(e.message)
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified = true
					}
				} catch (e: Exception) {
					val logger = globalLogger
					val level: LogLevel = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = e.message
						val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						val mutex = logger.mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}
					if (scope.isOpen) {
						var isNotified = false
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							// Wait until the scope has been notified about this UI task
							while (!isNotified) sleep(16)
							if (scope.isOpen) {
								scope.notifyTaskFinished(uiTask)
								showErrorToast(R.string.serverError.getResString())
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified = true
					}
				}
			} finally {
				// Reports completion to the controller's scope whether the request succeeded or
				// failed.
				doInUiThread { thisTaskScope.notifyTaskFinished(task) }
			}
		} finally {
			doInUiThread { isTaskActive = false }
		}
	}

	task = object : Task {

		// Always null here, so isActive never logs and simply returns the flag.
		private val debugName: String? = null

		override val isActive: Boolean get() {
			val isActive = isTaskActive
			val name = debugName
			if (name != null) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val text = "$name isActive: $isActive"
					val mutex = logger.mutex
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
			try {
				// If stopping throws NotNeededException, cancel still closes the inner scope and
				// clears the flag.
				thread.stopNonBlockingOrThrow()
			} catch (e: NotNeededException) {}
			taskScope.close()
			isTaskActive = false
		}

	}

	// Registers the finished task object with the controller's scope.
	thisTaskScope.notifyTaskStarted(task)

}
