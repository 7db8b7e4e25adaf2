/*
 * Lets the user pick a new delivery date and time for the controller's current order and sends the
 * change from a background thread. The picker callback shows a waiting popup, starts a Thread that
 * calls changeOrderDeliveryTime, and registers a Task in the controller's own task scope so the
 * controller can cancel it. Each outcome, success or a mapped failure, is posted back to the UI
 * thread, which closes the popup and shows the result. A private CloseableTaskScope tracks those
 * posted UI actions, and cancelling the task closes it so that pending actions do nothing.
 */
package com.cyrolor.ui.order.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.changeOrderDeliveryTime
import com.cyrolor.model.orders.ext.deliveryTime
import com.cyrolor.ui.common.popups.showPribeTorBottomPopup
import com.cyrolor.ui.common.popups.selectdatetime.success.ChangeDateTimeSuccessPopup
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.order.OrderViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.log.getGlobalLogger
import ic.util.log.LogLevel
import ic.util.time.Time

fun OrderViewController.onClickChangeDateTime() {
    val controller = this
    // Requires the controller to already hold an order; the !! throws otherwise.
    val order = controller.order!!
    // The picker starts at the order's current delivery time or, when it has none, at the current
    // epoch time in milliseconds.
    controller.openSelectDateTimePopup(
        order.deliveryTime ?: Time(getCurrentEpochTimeMs()),
        order.isDeliveryTypePickup,
        { date: String, time: String ->
            val waitingPopup = controller.showWaitingPopup()
            // The controller, seen as a TaskScope, owns the outer Task so it can cancel the whole
            // request, while taskScope below owns only the posted UI actions.
            val thisTaskScope: TaskScope = controller
            // This is lateinit because the thread's finally block refers to the task before
            // newTask exists. It is assigned at the end of this callback and must be set before
            // that block's UI action runs.
            lateinit var task: Task
            val taskScope = CloseableTaskScope()
            val thread = object : Thread() {
                override fun toDoInBackground() {
                    try {
                        try {
                            // A null order id is sent as an empty string, and the pickup flag is
                            // passed on unchanged.
                            changeOrderDeliveryTime(
                                order.order.orEmpty(),
                                date,
                                time,
                                order.isDeliveryTypePickup,
                            )
                            // When the request was already cancelled, nothing is posted at all.
                            if (taskScope.isOpen) {
                                // The UI action is registered in the scope, so closing the scope skips it
                                var uiTask: Cancelable? = null
                                // Once posted, the action is registered in taskScope, and it
                                // unregisters itself when it runs. The isOpen test inside is
                                // repeated because cancel may close the scope between posting and
                                // running.
                                uiTask = doInUiThread {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) {
                                        waitingPopup.close()
                                        controller.load()
                                        controller.showPribeTorBottomPopup(ChangeDateTimeSuccessPopup(date, time), true)
                                    }
                                }
                                uiTask?.let { taskScope.notifyTaskStarted(it) }
                            }
                        } catch (e: NotExistsException) {
                            if (taskScope.isOpen) {
                                var uiTask: Cancelable? = null
                                uiTask = doInUiThread {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) {
                                        waitingPopup.close()
                                        showPribeTorToast(
                                            message = getResString(R.string.selectedTimeNotAvailableAnymore),
                                            style = ToastStyle.Error,
                                            iconResId = R.drawable.icon_warning,
                                        )
                                    }
                                }
                                uiTask?.let { taskScope.notifyTaskStarted(it) }
                            }
                        } catch (e: NotAuthorizedException) {
                            if (taskScope.isOpen) {
                                var uiTask: Cancelable? = null
                                uiTask = doInUiThread {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) {
                                        waitingPopup.close()
                                        controller.goToAuth()
                                    }
                                }
                                uiTask?.let { taskScope.notifyTaskStarted(it) }
                            }
                        } catch (e: IoException) {
                            if (taskScope.isOpen) {
                                var uiTask: Cancelable? = null
                                uiTask = doInUiThread {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) {
                                        waitingPopup.close()
                                        showErrorToast(getResString(R.string.connectionError))
                                    }
                                }
                                uiTask?.let { taskScope.notifyTaskStarted(it) }
                            }
                        } catch (e: MessageException) {
                            if (taskScope.isOpen) {
                                var uiTask: Cancelable? = null
                                uiTask = doInUiThread {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) {
                                        waitingPopup.close()
                                        // The toast text comes from the exception itself rather
                                        // than from resources.
                                        showErrorToast(e.message)
                                    }
                                }
                                uiTask?.let { taskScope.notifyTaskStarted(it) }
                            }
                        } catch (e: Exception) {
                            // The exception is logged at Warning only when the global logger
                            // enables that level. The log call holds the logger's mutex, which
                            // finally releases even if implementLog throws.
                            val logger = getGlobalLogger()
                            val level = LogLevel.Warning
                            if (logger.isLogLevelEnabled(level)) {
                                val mutex = logger.mutex
                                mutex.seize()
                                try {
                                    logger.implementLog(level, "Uncaught", e)
                                } finally {
                                    mutex.release()
                                }
                            }
                            if (taskScope.isOpen) {
                                var uiTask: Cancelable? = null
                                uiTask = doInUiThread {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) {
                                        waitingPopup.close()
                                        showErrorToast(getResString(R.string.serverError))
                                    }
                                }
                                uiTask?.let { taskScope.notifyTaskStarted(it) }
                            }
                        }
                    } finally {
                        // This runs on every exit from the try, whether or not the request was
                        // cancelled, and removes the outer task from the controller's scope on the
                        // UI thread.
                        doInUiThread {
                            thisTaskScope.notifyTaskFinished(task)
                        }
                    }
                }
            }
            try {
                // The call blocks until the thread has started, and a NotNeededException from it
                // is rethrown as an unchecked RuntimeException.
                thread.startBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                throw RuntimeException("Service is already started")
            }
            // Cancelling stops the thread without waiting and ignores NotNeededException. It then
            // closes taskScope so that any result already posted to the UI thread is dropped.
            val newTask = object : Task {
                override fun cancel() {
                    try {
                        thread.stopNonBlockingOrThrowNotNeeded()
                    } catch (e: NotNeededException) {}
                    taskScope.close()
                }
            }
            // The task is registered only after the thread has started, so the controller tracks
            // only requests that actually began.
            thisTaskScope.notifyTaskStarted(newTask)
            task = newTask
        },
    )
}
