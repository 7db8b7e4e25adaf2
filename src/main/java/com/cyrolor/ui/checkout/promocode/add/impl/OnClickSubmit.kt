/*
 * Submits the trimmed promo code by fetching its offer on a pool thread, then posts a block to the
 * UI thread that either stores the code and leaves with success or shows an error toast. Each UI
 * block registers itself with a CloseableTaskScope and does nothing once that scope is closed, so
 * cancelling the returned Task suppresses any late result. submitTask and submittingItem are
 * shared with the controller: they are set here, cleared by each finishing UI block, and a
 * non-null submitTask blocks another submission.
 */
package com.cyrolor.ui.checkout.promocode.add.impl

import com.cyrolor.R
import com.cyrolor.io.checkout.promocodes.getPromoCodeOffer
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.currentPromoCode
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
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun AddPromoViewController.onClickSubmit() {

	// Repeated clicks are ignored while a submission is in progress.
	if (submitTask != null) return

	val promoCode = this.promoCode.trim()

	submitTask?.cancel()
	submittingItem = promoCode

	val taskScope = CloseableTaskScope()

	// Read through the Task's isActive; cleared by cancel or by the thread's finally block.
	var taskActive = true

	val thread = GlobalThreadPool.newThread {
		try {
			val scope: TaskScope = taskScope
			try {
				getPromoCodeOffer(promoCode, getOrderItems())
				if (scope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						// Wait until the task has been registered in the scope
						while (!isNotified) sleep(16)
						if (scope.isOpen) {
							scope.notifyTaskFinished(task)
							submittingItem = null
							submitTask = null
							// The code becomes current only when getPromoCodeOffer returned
							// without throwing.
							currentPromoCode = promoCode
							goBackWithSuccess()
						}
					}
					scope.notifyTaskStarted(task)
					// Set only after notifyTaskStarted, so the waiting UI block never reports a
					// task the scope has not yet registered.
					isNotified = true
				}
			} catch (ex: IoException) {
				if (scope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) sleep(16)
						if (scope.isOpen) {
							scope.notifyTaskFinished(task)
							submittingItem = null
							submitTask = null
							updateView()
							showErrorToast(
								getResString(R.string.promoCodeError),
								getResString(R.string.connectionError)
							)
						}
					}
					scope.notifyTaskStarted(task)
					isNotified = true
				}
			} catch (ex: MessageException) {
				if (scope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) sleep(16)
						if (scope.isOpen) {
							scope.notifyTaskFinished(task)
							submittingItem = null
							submitTask = null
							updateView()
							showErrorToast(
								getResString(R.string.promoCodeError),
								ex.message
							)
						}
					}
					scope.notifyTaskStarted(task)
					isNotified = true
				}
			} catch (ex: Exception) {
				// HttpException is not logged; other exceptions are logged at Warning while
				// holding the logger's mutex.
				if (ex !is HttpException) {
					val logger = globalLogger
					val level = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = ex.message
						// A message "x" gives "\nx\n" followed by the stack trace; a null message
						// gives "\n" followed by the trace.
						val text = "\n" + (if (message == null) "" else message + "\n") + ex.stackTraceToString()
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}
				}
				if (scope.isOpen) {
					var isNotified = false
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified) sleep(16)
						if (scope.isOpen) {
							scope.notifyTaskFinished(task)
							submittingItem = null
							submitTask = null
							updateView()
							showErrorToast(
								getResString(R.string.promoCodeError),
								getResString(R.string.serverError)
							)
						}
					}
					scope.notifyTaskStarted(task)
					isNotified = true
				}
			}
		} finally {
			// Runs after every outcome, including ones where the scope was already closed.
			doInUiThread { taskActive = false }
		}
	}

	submitTask = object : Task {
		override val isActive get() = taskActive
		override fun cancel() {
			// A NotNeededException is ignored, so the scope still closes and taskActive is still
			// cleared.
			try {
				(thread as Stoppable).stopNonBlockingOrThrow()
			} catch (_: NotNeededException) {}
			// Closing the scope makes every pending UI block's isOpen check fail, so nothing is
			// shown and no navigation happens after cancel.
			taskScope.close()
			taskActive = false
		}
	}

	// Refreshes the view after submittingItem and submitTask are set.
	updateView()

}
