/*
 * Loads the current location and the packaging product in parallel on a background thread and
 * turns them into a PackagingState for a CheckoutVM. Each call first cancels the running load,
 * which stops its thread and closes its CloseableTaskScope. Every block posted back to the UI
 * thread checks that scope, so a stale load can no longer change the model or the view.
 */
@file:JvmName("LoadPackagingKt")

package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.products.packaging.getPackagingProduct
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.packaging.PackagingState

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.thread.Thread
import ic.util.log.globalLogger
import ic.util.log.LogLevel

internal fun CheckoutVM.loadPackaging() {

    // Closing the previous scope makes its pending UI blocks skip their work.
    loadPackagingTask?.cancel()

    val taskScope = CloseableTaskScope()

    val task = object : Thread() {

        override fun toDoInBackground() {

            try {

                // Both lookups run at once, and their two results are destructured here.
                val (
                    currentLocation: PribeTorLocation,
                    packagingProduct: Product?,
                ) = doInParallel(
                    { getCurrentLocation() },
                    { getPackagingProduct() },
                )

                if (packagingProduct == null) {

                    if (taskScope.isOpen) {
                        // The handle is held in a var so the posted block can report itself
                        // finished to the scope that registered it.
                        var task: Cancelable? = null
                        task = doInUiThread {
                            task?.let(taskScope::notifyTaskFinished)
                            if (taskScope.isOpen) {
                                loadPackagingTask = null
                            }
                        }
                        task?.let(taskScope::notifyTaskStarted)
                    }

                }
                else {

                    if (taskScope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread {
                            task?.let(taskScope::notifyTaskFinished)
                            if (taskScope.isOpen) {
                                loadPackagingTask = null
                                // Builds the state from the product, the location and 1, then
                                // passes it to the model before the view.
                                val state = PackagingState(packagingProduct, currentLocation, 1)
                                setPackagingState(state)
                                viewCallback?.setPackagingState(state)
                            }
                        }
                        task?.let(taskScope::notifyTaskStarted)
                    }

                }

            }
            catch (e: Exception) {
                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    // Logs only when Warning is enabled, holding the logger's mutex and releasing
                    // it in finally even if logging throws.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", e)
                    } finally {
                        mutex.release()
                    }
                }
                // After a failure, loadPackagingTask is still cleared on the UI thread.
                if (taskScope.isOpen) {
                    var task: Cancelable? = null
                    task = doInUiThread {
                        task?.let(taskScope::notifyTaskFinished)
                        if (taskScope.isOpen) {
                            loadPackagingTask = null
                        }
                    }
                    task?.let(taskScope::notifyTaskStarted)
                }
            }

        }

    }

    try {
        task.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        // A thread that is already running is turned into a RuntimeException.
        throw RuntimeException("Service is already started")
    }

    // cancel ignores a thread that has already stopped and then closes the scope.
    loadPackagingTask = object : Task {
        override fun cancel() {
            try {
                task.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }
    }

}
