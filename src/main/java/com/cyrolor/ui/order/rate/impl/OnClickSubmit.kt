/*
 * Sends the rating on a background thread and cancels any earlier submission first. The rating is
 * the order id, the isBad flag, the selected answer ids and the custom answer. submitTask holds
 * the running submission and is cleared on the UI thread once the result arrives. On success,
 * justRatedOrderId2 is recorded and the screen goes back. On failure, the view is refreshed and an
 * error toast is shown. Callbacks run only while their CloseableTaskScope is open, and cancel
 * closes that scope.
 */
package com.cyrolor.ui.order.rate.impl

import com.cyrolor.io.orders.rate.justRatedOrderId2
import com.cyrolor.io.orders.rate.rateOrder
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.rate.RateOrderViewController
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.collection.ext.copy.copyToList

fun RateOrderViewController.onClickSubmit() {

    // The ids are read on the calling thread before the worker starts, and the worker uses this
    // list, not selectedAnswersIds.
    val answers = selectedAnswersIds.copyToList()

    // Cancelling the previous submission closes its scope, so its pending callbacks cannot clear
    // submitTask or navigate.
    this.submitTask?.cancel()
    val taskScope = CloseableTaskScope()
    val thread = object: Thread() {
        override fun toDoInBackground() {
            try {
                rateOrder(
                    orderId2,
                    isBad,
                    answers,
                    customAnswer
                )
                if (taskScope.isOpen) {
                    var uiTask: Cancelable? = null
                    uiTask = doInUiThread(object: Action {
                        override fun run() {
                            uiTask?.let { taskScope.notifyTaskFinished(it) }
                            // Only the submission that was not cancelled may clear submitTask and
                            // navigate.
                            if (taskScope.isOpen) {
                                submitTask = null
                                justRatedOrderId2 = orderId2
                                goBackWithSuccess()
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
                            // On failure, submitTask is set to null before updateView, so the
                            // refreshed view sees no running submission.
                            if (taskScope.isOpen) {
                                submitTask = null
                                updateView()
                                showErrorToast()
                            }
                        }
                    })
                    uiTask?.let { taskScope.notifyTaskStarted(it) }
                }
            }
        }
    }
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // Cancel stops the thread without blocking and closes the scope, so pending callbacks skip
    // their work.
    val task = object: Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (ignore: NotNeededException) {}
            taskScope.close()
        }
    }
    this.submitTask = task

    // This runs after submitTask is set, so the view is refreshed while the submission is running.
    updateView()
}
