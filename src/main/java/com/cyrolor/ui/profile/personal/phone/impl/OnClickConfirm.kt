/*
 * Confirms a phone-number change by cancelling any earlier request, running changePhoneNumber on a
 * pool thread and sending the outcome back to the UI thread. Each outcome schedules a UI callback
 * that is registered in a CloseableTaskScope, and the callback does its work only while that scope
 * is still open. The Task stored in requestTask reports isTaskActive, which the worker clears on
 * the UI thread when it ends. Cancelling the task closes the scope, so late results no longer
 * touch the views.
 */
package com.cyrolor.ui.profile.personal.phone.impl

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.profile.changePhoneNumber
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.base.throwables.WrongValueException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

internal inline fun ChangePhoneNumberViewController.onClickConfirm() {

	val newPhoneNumber = newPhoneNumber
	val otpCode = otpCode

	// Cancelling the previous request closes its scope, so its pending results are dropped instead
	// of reaching the views.
	requestTask?.cancel()

	val taskScope = CloseableTaskScope()

	val debugName: String? = null

	var isTaskActive = true

	val thread = GlobalThreadPool.newThread {
		try {run {

			try {
				changePhoneNumber(newPhoneNumber, otpCode)

				// When cancel() has already closed the scope, no UI callback is scheduled at all.
				if (taskScope.isOpen) {
					var isNotified = false
					// The handle is lateinit because the UI block must pass its own handle to
					// notifyTaskFinished.
					lateinit var task: Cancelable
					task = doInUiThread {
						// Wait until the task has been registered in the scope
						while (!isNotified) {
							sleep(16)
						}
						if (taskScope.isOpen) {
							taskScope.notifyTaskFinished(task)
							requestTask = null
							showAfterChangePopup()
						}
					}
					taskScope.notifyTaskStarted(task)
					// The flag is set only after notifyTaskStarted, and the UI block polls it
					// every 16 ms, so notifyTaskFinished never runs before notifyTaskStarted for
					// the same task.
					isNotified = true
				}
			}
			catch (e: WrongValueException.Runtime) {
				if (taskScope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) {
							sleep(16)
						}
						if (taskScope.isOpen) {
							taskScope.notifyTaskFinished(task)
							requestTask = null
							// A wrong value is shown as an error on the code field rather than as
							// a toast.
							otpError = e.message
							updateAllViews()
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified = true
				}
			}
			catch (e: IoException) {
				if (taskScope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) {
							sleep(16)
						}
						if (taskScope.isOpen) {
							taskScope.notifyTaskFinished(task)
							requestTask = null
							updateAllViews()
							showConnectionFailureToast()
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified = true
				}
			}
			catch (e: MessageException) {
				if (taskScope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) {
							sleep(16)
						}
						if (taskScope.isOpen) {
							taskScope.notifyTaskFinished(task)
							requestTask = null
							updateAllViews()
							showErrorToast(e.message)
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified = true
				}
			}
			catch (e: Exception) {
				if (taskScope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) {
							sleep(16)
						}
						if (taskScope.isOpen) {
							taskScope.notifyTaskFinished(task)
							requestTask = null
							updateAllViews()
							showErrorToast()
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified = true
				}
			}

		}}
		finally {
			// This runs on every outcome, even after the scope has closed, so isActive becomes
			// false once the worker has ended.
			doInUiThread {
				isTaskActive = false
			}
		}
	}

	requestTask = object : Task {
		override val isActive: Boolean get() {
			return isTaskActive.also {value ->
				debugName?.let {
					val logger: Logger = globalLogger
					val level: LogLevel = LogLevel.Debug
					if (logger.isLogLevelEnabled(level)) {
						val mutex: Mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Task", "$it isActive: $value")
						}
						finally {
							mutex.release()
						}
					}
				}
			}
		}
		// The thread is stopped without blocking, and the scope is closed so that queued UI
		// callbacks skip their work. The task is marked inactive at once, without waiting for the
		// worker's finally block.
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrow()
			}
			catch (_: NotNeededException) {}
			taskScope.close()
			isTaskActive = false
		}
	}

	// Views are refreshed right away so they reflect the newly started request.
	updateAllViews()
}
