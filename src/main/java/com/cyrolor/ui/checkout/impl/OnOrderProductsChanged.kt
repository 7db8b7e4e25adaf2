/*
 * Reacts to a change in the order's products by loading them all on a background thread and then,
 * on the UI thread, either starting the packaging load if any product needs packaging or clearing
 * the packaging state. One CloseableTaskScope is shared by the thread and every UI action it
 * posts; once the scope is closed, those actions leave the view model alone. The Task stored in
 * getAllOrderProductsTask stops the thread and closes the scope, so each new call first cancels
 * the previous run.
 */
package com.cyrolor.ui.checkout.impl

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.globalLogger
import ic.util.log.LogLevel

internal fun CheckoutVM.onOrderProductsChanged() {

    // Cancelling the earlier run closes its scope, so any result it still delivers is dropped
    // rather than overwriting this run's.
    getAllOrderProductsTask?.cancel()

    val taskScope = CloseableTaskScope()

    // Loads the order products in background, then decides on packaging in the UI thread
    val thread = object : Thread() {
        override fun toDoInBackground() {
            try {
                val allOrderProducts = getAllOrderProducts()
                // If the run was cancelled while loading, no UI action is posted.
                if (taskScope.isOpen) {
                    // Declared before assignment so the action can pass its own handle to
                    // notifyTaskFinished.
                    var uiTask: Cancelable? = null
                    uiTask = doInUiThread(
                        object : Action {
                            override fun run() {
                                uiTask?.let { taskScope.notifyTaskFinished(it) }
                                if (!taskScope.isOpen) return
                                // The handle is only cleared while the scope is open; a closed
                                // scope means a newer run may own the field.
                                getAllOrderProductsTask = null

                                // The first product with needsPackaging triggers loadPackaging and
                                // returns; e.g. products [no, yes, yes] call it once. An empty
                                // list falls through to the null state.
                                for (orderProduct in allOrderProducts) {
                                    if (orderProduct.needsPackaging) {
                                        loadPackaging()
                                        return
                                    }
                                }
                                // Packaging is cleared in the view model first, then in the view
                                // if one is attached.
                                setPackagingState(null)
                                viewCallback?.setPackagingState(null)
                            }
                        }
                    )
                    uiTask?.let { taskScope.notifyTaskStarted(it) }
                }
            } catch (e: Exception) {
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    // The cast requires globalLogger to implement Mutable; the mutex is released
                    // in finally even if logging throws.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", e)
                    } finally {
                        mutex.release()
                    }
                }
                // After a failure only the task handle is cleared, and packaging state stays as it
                // was.
                if (taskScope.isOpen) {
                    var uiTask: Cancelable? = null
                    uiTask = doInUiThread(
                        object : Action {
                            override fun run() {
                                uiTask?.let { taskScope.notifyTaskFinished(it) }
                                if (taskScope.isOpen) {
                                    getAllOrderProductsTask = null
                                }
                            }
                        }
                    )
                    uiTask?.let { taskScope.notifyTaskStarted(it) }
                }
            }
        }
    }

    try {
        // A NotNeededException here is rethrown as a RuntimeException.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }

    // Cancel ignores NotNeededException from stopping a thread that is no longer running, and
    // still closes the scope.
    getAllOrderProductsTask = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }
    }
}
