/*
 * Loads the rating screen's template answers for the current isBad flag on a background thread,
 * then on the UI thread either stores them and refreshes the view or shows an error toast. Each
 * UI-thread callback is registered in a CloseableTaskScope, and each callback checks that the
 * scope is still open before it touches the controller. Cancelling the returned Task stops the
 * thread and closes the scope. The controller is told the task started once the thread runs, and
 * is told on the UI thread that it finished.
 */
package com.cyrolor.ui.order.rate.impl

import com.cyrolor.io.orders.rate.getRateOrderTemplateAnswers
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.rate.RateOrderViewController
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread

fun RateOrderViewController.load() {
    // Assigned once the thread has been started; read back on the UI thread when the work ends
    lateinit var task: Task
    val taskScope = CloseableTaskScope()
    val thread = object: Thread() {
        override fun toDoInBackground() {
            try {
                val answers = getRateOrderTemplateAnswers(isBad)
                // If the scope was closed by cancel, nothing is posted.
                if (taskScope.isOpen) {
                    // The callback is declared as null first so the action can refer to its own
                    // Cancelable and remove it from the scope when it runs.
                    var uiTask: Cancelable? = null
                    uiTask = doInUiThread(object: Action {
                        override fun run() {
                            uiTask?.let { taskScope.notifyTaskFinished(it) }
                            // This is checked again because cancel may close the scope after
                            // posting but before the action runs.
                            if (taskScope.isOpen) {
                                thisVc.answers = answers
                                updateView()
                            }
                        }
                    })
                    uiTask?.let { taskScope.notifyTaskStarted(it) }
                }
            } catch (e: Exception) {
                if (taskScope.isOpen) {
                    var uiTask: Cancelable? = null
                    uiTask = doInUiThread(object: Action {
                        override fun run() {
                            uiTask?.let { taskScope.notifyTaskFinished(it) }
                            if (taskScope.isOpen) {
                                showErrorToast()
                            }
                        }
                    })
                    uiTask?.let { taskScope.notifyTaskStarted(it) }
                }
            } finally {
                // The finally block reports the task finished on success and on failure, whether
                // or not the scope is still open.
                doInUiThread(object: Action {
                    override fun run() {
                        this@load.notifyTaskFinished(task)
                    }
                })
            }
        }
    }
    try {
        // If the thread has already been started, the error is rethrown as a RuntimeException.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    val newTask = object: Task {
        override fun cancel() {
            try {
                // This stops the thread without blocking, and an already stopped thread is
                // ignored.
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (ignore: NotNeededException) {}
            taskScope.close()
        }
    }
    this.notifyTaskStarted(newTask)
    task = newTask
}
