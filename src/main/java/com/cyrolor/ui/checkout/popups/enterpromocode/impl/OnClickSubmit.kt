/*
 * Submits the trimmed promo code from the popup. It marks the popup as waiting, fetches personal
 * offers for the code on a pool thread, and sends each outcome back to the UI thread. On success
 * the popup closes and confirms the code. An authorization failure logs out, I/O and message
 * errors show a toast or popup, and any other exception is logged and shown as a server error. The
 * background work is registered with the popup's scope as a task whose cancel stops the thread and
 * closes a private scope, so queued UI callbacks are skipped.
 */
package com.cyrolor.ui.checkout.popups.enterpromocode.impl

import com.cyrolor.R
import com.cyrolor.io.checkout.personaloffers_old.getCheckoutPersonalOffers
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.checkout.popups.enterpromocode.EnterPromoCodePopup
import com.cyrolor.ui.common.toast.showErrorToast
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

internal fun EnterPromoCodePopup.onClickSubmit(
	showErrorPopup: (String) -> Unit
) {

	val promoCode = this.promoCode.trim()

	hideKeyboard()

	waiting = true
	updateAllViews()

	val thisTaskScope: TaskScope = this

	lateinit var task: Task
	// A separate scope so that cancel can close it and drop UI callbacks the worker has already
	// queued, without closing the popup itself.
	val taskScope = CloseableTaskScope()
	var isRunning = true

	val thread = GlobalThreadPool.newThread {

		try {

			try {

				val scope: TaskScope = taskScope

				try {

					getCheckoutPersonalOffers(promoCode)

					scope.launchInUiThread {
						close()
						onPromoCodeConfirmed(promoCode)
					}

				} catch (t: NotAuthorizedException) {
					scope.launchInUiThread {
						close()
						logoutAndGoToAuthorization()
					}
				} catch (t: IoException) {
					scope.launchInUiThread {
						showErrorToast(getResString(R.string.connectionError))
					}
				} catch (t: MessageException) {
					scope.launchInUiThread {
						hideKeyboard()
						showErrorPopup(t.message)
					}
				} catch (t: Exception) {
					log(LogLevel.Warning, "Uncaught") {
						"\n" + (t.message?.let { "$it\n" } ?: "") + t.stackTraceToString()
					}
					scope.launchInUiThread {
						showErrorToast(getResString(R.string.serverError))
					}
				} finally {
					// Queued after every outcome, so waiting is cleared once the request ends,
					// unless cancel has closed the scope first.
					scope.launchInUiThread {
						waiting = false
						updateAllViews()
					}
				}

			} catch (t: Throwable) {
				// Reports the task finished whether the request block completed or threw, then
				// rethrows.
				doInUiThread { thisTaskScope.notifyTaskFinished(task) }
				throw t
			}

			doInUiThread { thisTaskScope.notifyTaskFinished(task) }

		} catch (t: Throwable) {
			doInUiThread { isRunning = false }
			throw t
		}

		doInUiThread { isRunning = false }

	}

	task = object : Task {

		private val debugName: String? = null

		override val isActive: Boolean get() {
			val isActive = isRunning
			if (debugName != null) {
				log(LogLevel.Debug, "Task") { "$debugName isActive: $isActive" }
			}
			return isActive
		}

		override fun cancel() {
			try {
				(thread as Stoppable).stopNonBlockingOrThrow()
			} catch (_: NotNeededException) {}
			taskScope.close()
			// Set here as well, since a stopped thread may never reach its own isRunning reset.
			isRunning = false
		}

	}

	thisTaskScope.notifyTaskStarted(task)

}

// Runs block in the UI thread as a task of this scope, skipped once the scope is closed
private inline fun TaskScope.launchInUiThread(crossinline block: () -> Unit) {
	if (isOpen) {
		var isNotified = false
		lateinit var task: Cancelable
		task = doInUiThread {
			// Waits until notifyTaskStarted has run after posting, so finished can't be reported
			// before started.
			while (!isNotified) sleep(16)
			// Checked again because the scope may close between posting the block and running it.
			if (isOpen) {
				notifyTaskFinished(task)
				block()
			}
		}
		notifyTaskStarted(task)
		isNotified = true
	}
}

// Writes to the global logger under its mutex, building the message only if the level is enabled
private inline fun log(level: LogLevel, tag: String, message: () -> String) {
	val logger = globalLogger
	if (logger.isLogLevelEnabled(level)) {
		val text = message()
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(level, tag, text)
		} finally {
			mutex.release()
		}
	}
}
