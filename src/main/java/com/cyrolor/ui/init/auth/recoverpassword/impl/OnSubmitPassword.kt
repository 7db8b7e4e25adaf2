/*
 * Validates the new-password form, then sends the recovery request on a pool thread and reports
 * the outcome back on the UI thread. Each UI callback goes through a closeable task scope, so once
 * the scope is closed, queued callbacks do nothing. The controller is told about a Task whose
 * cancel stops the thread and closes that scope. isWaiting is raised before the request and
 * lowered in a finally block.
 */
package com.cyrolor.ui.init.auth.recoverpassword.impl

import com.cyrolor.R
import com.cyrolor.io.auth.recoverPassword
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action in the UI thread as a task of this scope, only while the scope stays open
private fun TaskScope.launchInUiThread (action: () -> Unit) {
	if (!isOpen) return
	var isNotified = false
	lateinit var uiTask: Cancelable
	uiTask = doInUiThread {
		// The posted block can start before notifyTaskStarted below has run, so it polls in 16 ms
		// steps to keep "finished" from being reported before "started".
		while (!isNotified) sleep(16L)
		// The scope may have been closed while this block waited in the UI queue.
		if (isOpen) {
			notifyTaskFinished(uiTask)
			action()
		}
	}
	notifyTaskStarted(uiTask)
	isNotified = true
}

internal fun RecoverPasswordViewController.submitPassword() {

	// Throws if the state is not EnterNewPassword; the error flags are only ever set here, never
	// cleared.
	val state = this.state as State.EnterNewPassword
	// Lengths count characters, so a 12-character phone number sets isPhoneError.
	if (state.phoneNumber.length < 13) isPhoneError = true
	if (state.newPassword.length < 4) isPasswordError = true
	if (state.smsCode.length < 5) isSmsCodeError = true
	if (isPhoneError || isPasswordError || isSmsCodeError) {
		updateView()
		return
	}

	isWaiting = true
	updateView()

	// lateinit because the thread body refers to the task before the object below is created.
	lateinit var task: Task
	val taskScope = CloseableTaskScope()
	var isTaskActive = true

	val thread = GlobalThreadPool.newThread {

		try {

			try {

				try {

					recoverPassword(
						newPassword = state.newPassword,
						smsCode = state.smsCode,
						phoneNumber = state.phoneNumber
					)

					getOutlets(false)

					taskScope.launchInUiThread {
						goBackWithSuccess()
					}

				}
				catch (io: IoException) {
					taskScope.launchInUiThread {
						showErrorToast(getResString(R.string.connectionError))
					}
				}
				catch (message: MessageException) {
					taskScope.launchInUiThread {
						showErrorToast(message.message)
					}
				}
				catch (e: Exception) {
					val logger = globalLogger
					val level = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val exceptionMessage = e.message
						// A message "x" gives a newline, "x", a newline, then the stack trace; a
						// null message leaves out the middle line.
						val text = "\n" + (if (exceptionMessage == null) "" else exceptionMessage + "\n") + e.stackTraceToString()
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}
					taskScope.launchInUiThread {
						showErrorToast(getResString(R.string.serverError))
					}
				}
				finally {
					// Runs after every outcome, but through the scope, so it is skipped once the
					// task is cancelled.
					taskScope.launchInUiThread {
						isWaiting = false
						updateView()
					}
				}

			}
			finally {
				// Uses the plain UI dispatcher, not the scope, so the controller is told the task
				// finished even after cancellation.
				doInUiThread {
					notifyTaskFinished(task)
				}
			}

		}
		finally {
			doInUiThread {
				isTaskActive = false
			}
		}

	}

	task = object : Task {

		override val isActive: Boolean get() = isTaskActive

		override fun cancel() {
			// NotNeededException only means the thread had already ended, so cancel still closes
			// the scope.
			try {
				(thread as Stoppable).stopNonBlockingOrThrow()
			} catch (e: NotNeededException) {
				// The thread has already stopped
			}
			taskScope.close()
			isTaskActive = false
		}

	}

	notifyTaskStarted(task)

}
