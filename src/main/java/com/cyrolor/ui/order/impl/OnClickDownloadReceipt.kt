/*
 * Fetches the order's document URL on a background thread and opens it with a view intent, after
 * logging an analytics event and showing a waiting popup. Every outcome is posted to the UI thread
 * through a CloseableTaskScope, where the popup is closed first. A Task registered with the
 * controller stops the thread and closes that scope, so any callback still pending is skipped.
 * Not-authorized goes to auth, IO failure shows a connection toast, MessageException shows its
 * text, and other exceptions are logged as warnings with a generic error.
 */
package com.cyrolor.ui.order.impl

import android.content.Intent
import android.net.Uri
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.getOrderDocument
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.util.AnalyticsManager
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.scope.ext.activity
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action in the UI thread as a task of this scope, only while the scope is still open
private inline fun TaskScope.doInUiThreadWhileOpen(crossinline action: () -> Unit) {
    if (!isOpen) return
    // Declared before assignment so the posted action can refer to the Cancelable that
    // doInUiThread returns and report it finished to the scope.
    var task: Cancelable? = null
    task = doInUiThread(
        object : Action {
            override fun run() {
                task?.let { notifyTaskFinished(it) }
                // Checked again because the scope can be closed between posting and running.
                if (isOpen) {
                    action()
                }
            }
        }
    )
    task?.let { notifyTaskStarted(it) }
}

/**
 * Logs at Warning with the tag Uncaught while holding the logger's mutex; nothing happens when
 * Warning is disabled, and a logger that is not Mutable throws ClassCastException.
 */
private fun logUncaughtWarning(throwable: Throwable) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", throwable)
        } finally {
            mutex.release()
        }
    }
}

fun OrderViewController.onClickDownloadReceipt() {
    
    val order = order!!
    // Read on the UI thread before the background work starts, then used from the posted callback.
    val activity = activity
    
    AnalyticsManager.trackClickOnDownloadInvoice(orderId = order.orderId)
    
    val waitingPopup = showWaitingPopup()
    val taskScope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            try {
                val documentUrl = getOrderDocument(orderNumber = order.order.orEmpty())
                taskScope.doInUiThreadWhileOpen {
                    waitingPopup.close()
                    // A null URL only closes the popup, with no message.
                    if (documentUrl != null) {
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(documentUrl)
                                )
                            )
                        } catch (e: Exception) {
                            // For example, when no installed app can view the URL, startActivity
                            // throws; this is logged and shown as a generic error.
                            logUncaughtWarning(e)
                            showErrorToast()
                        }
                    }
                }
            } catch (e: NotAuthorizedException) {
                taskScope.doInUiThreadWhileOpen {
                    waitingPopup.close()
                    goToAuth()
                }
            } catch (e: IoException) {
                taskScope.doInUiThreadWhileOpen {
                    waitingPopup.close()
                    showConnectionFailureToast()
                }
            } catch (e: MessageException) {
                taskScope.doInUiThreadWhileOpen {
                    waitingPopup.close()
                    showErrorToast(e.message)
                }
            } catch (e: Exception) {
                logUncaughtWarning(e)
                taskScope.doInUiThreadWhileOpen {
                    waitingPopup.close()
                    showErrorToast()
                }
            }
        }
    }
    try {
        (thread as Service).startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        // NotNeeded means the thread reports itself already started; it is rethrown as an
        // unchecked exception.
        throw RuntimeException("Service is already started")
    }
    // Cancels the background download and closes its scope
    val task: Task = object : Task {
        override fun cancel() {
            // NotNeeded, from a thread that is already stopped, is ignored so the scope is still
            // closed.
            try {
                (thread as Stoppable).stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }
    }
    notifyTaskStarted(task)
    
}
