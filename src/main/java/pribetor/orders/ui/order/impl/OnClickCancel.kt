/*
 * Asks the user to confirm cancelling the shown order and, on yes, cancels it on a background
 * thread, then reports the outcome on the UI thread. The thread and its UI callbacks are bound by
 * a CloseableTaskScope: cancelling the stored cancelOrderTask stops the thread and closes the
 * scope, so callbacks that have not run yet are dropped. Every outcome clears cancelOrderTask
 * before updating the view.
 */
package pribetor.orders.ui.order.impl

import androidx.appcompat.app.AlertDialog
import com.cyrolor.R
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.cancelOrder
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
import pribetor.orders.ui.order.OrderViewController

// Runs the action in the UI thread as a task of this scope, only while the scope stays open
private fun TaskScope.launchInUiThreadIfOpen(action: () -> Unit) {
    if (!isOpen) return
    // Declared lateinit because the UI block refers to the task, which is only assigned once
    // doInUiThread returns.
    lateinit var task: Cancelable
    var isNotified = false
    task = doInUiThread {
        // Wait until the scope has been told about the task
        while (!isNotified) sleep(16)
        // Checked again because the scope may have been closed while the block waited in the UI
        // queue.
        if (isOpen) {
            notifyTaskFinished(task)
            action()
        }
    }
    // The scope is told about the start before the flag is set, so the UI block cannot report the
    // finish first.
    notifyTaskStarted(task)
    isNotified = true
}

fun OrderViewController.onClickCancelOrder() {
    // Requires an order to be loaded; a null order throws here before the dialog opens.
    val order = order!!
    AlertDialog.Builder(activity)
        .setTitle(R.string.dashboard_ask_cancel_order)
        .setPositiveButton(R.string.btn_yes) { _, _ ->
            cancelOrderTask?.cancel()
            // Each confirmation gets a fresh scope, so callbacks from an earlier, cancelled
            // attempt stay in that attempt's closed scope.
            val scope = CloseableTaskScope()
            // Backs the task's isActive and turns false after the thread ends or the task is
            // cancelled.
            var isTaskActive = true
            val thread = GlobalThreadPool.newThread {
                try {
                    try {
                        cancelOrder(order.order.orEmpty())
                        scope.launchInUiThreadIfOpen {
                            cancelOrderTask = null
                            updateView()
                            goBackWithOrderCanceled()
                        }
                    } catch (e: NotAuthorizedException) {
                        // The blocking logout runs here on the background thread, before the UI
                        // moves to the auth screen.
                        logoutBlocking()
                        scope.launchInUiThreadIfOpen {
                            cancelOrderTask = null
                            goToAuth()
                        }
                    } catch (e: IoException) {
                        scope.launchInUiThreadIfOpen {
                            cancelOrderTask = null
                            updateView()
                            showErrorToast(getResString(R.string.connectionError))
                        }
                    } catch (e: MessageException) {
                        scope.launchInUiThreadIfOpen {
                            cancelOrderTask = null
                            updateView()
                            showErrorToast(e.message)
                        }
                    } catch (e: Exception) {
                        // Unexpected failures are logged as warnings under the logger's mutex,
                        // then shown as a generic server error.
                        val logger = globalLogger
                        val level: LogLevel = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            // With message "x" this gives a newline, "x", a newline, then the
                            // stack trace; a null message leaves only the leading newline and the
                            // trace.
                            val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", message)
                            } finally {
                                mutex.release()
                            }
                        }
                        scope.launchInUiThreadIfOpen {
                            cancelOrderTask = null
                            updateView()
                            showErrorToast(getResString(R.string.serverError))
                        }
                    }
                } finally {
                    // Runs after every outcome, even when the scope is already closed, so isActive
                    // still turns false.
                    doInUiThread { isTaskActive = false }
                }
            }
            cancelOrderTask = object : Task {
                override val isActive: Boolean get() = isTaskActive
                override fun cancel() {
                    // NotNeededException is ignored, so the scope is still closed when the thread
                    // needs no stopping.
                    try {
                        (thread as Stoppable).stopNonBlockingOrThrow()
                    } catch (e: NotNeededException) {}
                    scope.close()
                    isTaskActive = false
                }
            }
            // Called after cancelOrderTask is stored, so the view sees the running task.
            updateView()
        }
        .setNegativeButton(R.string.btn_no, null)
        .show()
}
