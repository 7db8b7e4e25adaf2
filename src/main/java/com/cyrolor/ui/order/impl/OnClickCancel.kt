/*
 * Handles the cancel-order button: it asks for confirmation, then cancels the order on a
 * background thread and reports the outcome on the UI thread. A fresh CloseableTaskScope ties each
 * attempt together. Every UI callback registers in the scope and checks scope.isOpen before
 * touching the controller, so closing the scope through cancelOrderTask silences late results.
 * cancelOrderTask is cancelled before a new attempt starts, set while the attempt runs, and
 * cleared when a result arrives. The failure kinds map to different outcomes: logout plus auth, a
 * connection toast, the exception's message, or a logged server-error toast.
 */
package com.cyrolor.ui.order.impl

import androidx.appcompat.app.AlertDialog
import com.cyrolor.R
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.cancelOrder
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.OrderViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.scope.ext.context
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun OrderViewController.onClickCancelOrder() {

    // The order must already be loaded, or this throws before any dialog appears; it is captured
    // now, so the background thread works on the order shown at click time.
    val order = this.order!!

    AlertDialog.Builder(context)
        .setTitle(R.string.dashboard_ask_cancel_order)
        .setPositiveButton(R.string.btn_yes) {
            // Runs only when the user confirms; dismissing or tapping no does nothing.
            _, _ ->

        this.cancelOrderTask?.cancel()

        // A new scope per attempt means the cancel above closes only the previous attempt's scope,
        // dropping its pending UI callbacks.
        val scope = CloseableTaskScope()

        val thread = object : Thread() {

            override fun toDoInBackground() {

                try {

                    // A null order id is sent as an empty string rather than skipping the request.
                    cancelOrder(order.order ?: "")

                    // If the attempt was cancelled while the request ran, nothing is posted to the
                    // UI.
                    if (scope.isOpen) {
                        // The UI task stays registered in the scope until it has run
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    // The callback unregisters first and then rechecks isOpen,
                                    // because the scope may have been closed between posting and
                                    // running.
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        // Clearing the handle before updateView lets the view see
                                        // that no cancellation is in progress anymore.
                                        cancelOrderTask = null
                                        updateView()
                                        goBackWithOrderCanceled()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }

                } catch (e: NotAuthorizedException) {

                    // Logout runs here on the background thread, since it is blocking, before
                    // switching to the UI thread.
                    logoutBlocking()

                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        cancelOrderTask = null
                                        // Unlike the other branches, no view refresh happens here
                                        // because the screen is left for authentication.
                                        goToAuth()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }

                } catch (e: IoException) {

                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        cancelOrderTask = null
                                        updateView()
                                        showErrorToast(
                                            getResString(R.string.connectionError)
                                        )
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }

                } catch (e: MessageException) {

                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        cancelOrderTask = null
                                        updateView()
                                        showErrorToast(
                                            e.message
                                        )
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }

                } catch (e: Exception) {

                    // Unexpected exceptions are logged at warning level, but only if that level is
                    // enabled.
                    val logger = globalLogger
                    val level = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        // The global logger is cast to Mutable and locked so the entry is written
                        // under its mutex; a logger without Mutable would throw here.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", e)
                        } finally {
                            mutex.release()
                        }
                    }

                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        cancelOrderTask = null
                                        updateView()
                                        showErrorToast(
                                            getResString(R.string.serverError)
                                        )
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }

                }
            }

        }

        try {
            // Starting a thread that is already running surfaces as NotNeededException, which is
            // turned into a RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }

            // Cancelling stops the thread without waiting, ignores an already-stopped thread, and
            // then closes the scope so queued UI callbacks skip their effects.
            this.cancelOrderTask = object : Task {
                override fun cancel() {
                    try {
                        thread.stopNonBlockingOrThrowNotNeeded()
                    } catch (e: NotNeededException) {}
                    scope.close()
                }
            }

            // Refreshes the view after the handle is set, so the view reflects that a cancellation
            // is running.
            updateView()

        }
        .setNegativeButton(R.string.btn_no, null)
        .show()

}
