/*
 * Handles a tap on the receipt download by fetching the order's document URL on a pooled
 * background thread while a waiting popup is shown, then handing the outcome back to the UI
 * thread. The outcome can be opening the URL in a viewer, going to authentication, or showing a
 * connection or error toast. Each outcome runs only while the local task scope is still open, so a
 * cancelled request leaves the screen untouched. Every UI callback is registered with that scope
 * before it acts and deregisters itself first. The controller sees the whole job as one Task whose
 * cancel stops the thread and closes the scope.
 */
package pribetor.orders.ui.order.impl

import android.content.Intent
import android.net.Uri

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.getOrderDocument
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.AnalyticsManager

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

fun OrderViewController.onClickDownloadReceipt() {
    // Requires the order to be loaded; a null order throws before the popup or thread are created.
    val order = this.order!!
    val activity = this.activity
    AnalyticsManager.trackClickOnDownloadInvoice(order.orderId)
    val waitingPopup = window.showWaitingPopup()
    val taskScope = CloseableTaskScope()
    // Read through the Task's isActive and cleared on the UI thread by the worker's exit paths and
    // by cancel.
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread {
        try {
            val scope: TaskScope = taskScope
            try {
                // A missing document identifier is sent as an empty string rather than skipping
                // the request; a null result means there is no URL.
                val receiptUrl = getOrderDocument(order.order ?: "")
                // If cancel closed the scope while the request was in flight, nothing is posted
                // and the result is dropped.
                if (scope.isOpen) {
                    var isNotified = false
                    // Declared lateinit because the UI lambda needs its own Cancelable, which
                    // exists only once doInUiThread returns.
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Waits until the task has been registered in the scope
                        while (!isNotified) {
                            sleep(16L)
                        }
                        // Checked again on the UI thread because cancel may close the scope
                        // between posting and running.
                        if (scope.isOpen) {
                            // Deregisters this callback before acting, so the scope stops tracking
                            // it.
                            scope.notifyTaskFinished(task)
                            waitingPopup.close()
                            // With a null URL the popup just closes and nothing is opened.
                            if (receiptUrl != null) {
                                try {
                                    // ACTION_VIEW lets the system pick an app for the URL; if
                                    // starting it throws, the catch logs the error and shows a
                                    // generic error toast.
                                    activity.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(receiptUrl)
                                        )
                                    )
                                } catch (e: Exception) {
                                    val logger = globalLogger
                                    val level = LogLevel.Warning
                                    if (logger.isLogLevelEnabled(level)) {
                                        val message = e.message
                                        // Builds the log text from a leading newline, the message
                                        // plus a newline when present, then the stack trace;
                                        // message "boom" gives "\nboom\n" followed by the trace.
                                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                                        val mutex = (logger as Mutable).mutex
                                        // The logger's mutex is held around implementLog and
                                        // released in finally, so a failing write cannot leave it
                                        // seized.
                                        mutex.seize()
                                        try {
                                            logger.implementLog(level, "Uncaught", text)
                                        } finally {
                                            mutex.release()
                                        }
                                    }
                                    showErrorToast()
                                }
                            }
                        }
                    }
                    // Registration happens here on the worker after posting, and isNotified is set
                    // only afterwards, so the UI callback never finishes a task that was not yet
                    // started.
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: NotAuthorizedException) {
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) {
                            sleep(16L)
                        }
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            waitingPopup.close()
                            // An unauthorized response sends the user to authentication instead of
                            // showing an error.
                            goToAuth()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: IoException) {
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) {
                            sleep(16L)
                        }
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            waitingPopup.close()
                            showConnectionFailureToast()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: MessageException) {
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) {
                            sleep(16L)
                        }
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            waitingPopup.close()
                            // Shows the exception's own message, unlike the other error branches.
                            showErrorToast(e.message)
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: Exception) {
                // Exceptions not matched by the handlers above are logged at Warning level with
                // the same format and locking as the intent failure, then reported with a generic
                // toast.
                val logger = globalLogger
                val level = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message != null) message + "\n" else "") + e.stackTraceToString()
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) {
                            sleep(16L)
                        }
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            waitingPopup.close()
                            showErrorToast()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
        } catch (t: Throwable) {
            // Clears the active flag on the UI thread even when a Throwable escapes, then rethrows
            // it.
            doInUiThread { isTaskActive = false }
            throw t
        }
        doInUiThread { isTaskActive = false }
    }
    // Registers the whole job with the controller, which can query isActive or cancel it.
    notifyTaskStarted(object : Task {
        override val isActive: Boolean
            get() = isTaskActive

        override fun cancel() {
            // Stops the worker without waiting; NotNeededException is ignored so cancel still
            // closes the scope and clears the flag.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {
            }
            // Closing the scope makes every pending or later UI callback skip its work, since each
            // one checks scope.isOpen.
            taskScope.close()
            isTaskActive = false
        }
    })
}
