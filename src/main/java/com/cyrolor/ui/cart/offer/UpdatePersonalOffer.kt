/*
 * Loads the cart's personal offer on a pool thread, after cancelling any earlier load, and stores
 * a Task in loadPersonalOfferTask that reports and stops that load. The fetched offer is posted to
 * the UI thread, which, while the scope is still open, sets cartPersonalOffer and refreshes the
 * offer block, the shimmer or empty state and the total cost. The CloseableTaskScope is the shared
 * cancellation signal: cancel() closes it, so a late result is dropped both before posting and on
 * the UI thread. isActiveActual is cleared on the UI thread when the thread ends, or directly by
 * cancel().
 */
package com.cyrolor.ui.cart.offer

import com.cyrolor.io.cart.personaloffer.getCartPersonalOffer
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.cart.impl.updateShimmerOrEmptyState
import com.cyrolor.ui.cart.impl.updateTotalCostView

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.view.ext.update
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun CartFragment.updatePersonalOffer() {
    // Cancelling the earlier load keeps two fetches from both writing cartPersonalOffer.
    loadPersonalOfferTask?.cancel()
    val taskScope = CloseableTaskScope()
    var isActiveActual = true
    val thread = GlobalThreadPool.newThread {
        try {
            val scope: TaskScope = taskScope
            try {
                val personalOffer: PersonalOffer? = getCartPersonalOffer()
                // If the task was cancelled during the fetch, nothing is posted.
                if (scope.isOpen) {
                    var isNotified = false
                    // lateinit lets the UI block refer to its own Cancelable, which it needs to
                    // report itself finished.
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Wait until the scope knows about this task
                        while (!isNotified) sleep(16)
                        // The scope is checked again, because cancel() may close it between
                        // posting and running.
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            cartPersonalOffer = personalOffer
                            personalOfferBlockView?.update()
                            updateShimmerOrEmptyState()
                            updateTotalCostView()
                        }
                    }
                    // Registration happens only after doInUiThread returns, which is why the UI
                    // block polls isNotified every 16 ms before using the scope.
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: Exception) {
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
        finally { doInUiThread { isActiveActual = false } }
    }
    loadPersonalOfferTask = object: Task {
        // debugName is always null here, so the Debug log inside isActive never runs.
        val debugName: String? = null
        override val isActive: Boolean get() {
            val isActive = isActiveActual
            if (debugName != null) {
                val level: LogLevel = LogLevel.Debug
                if (globalLogger.isLogLevelEnabled(level)) {
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Task", "$debugName isActive: $isActive")
                    } finally {
                        mutex.release()
                    }
                }
            }
            return isActive
        }
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Closing the scope makes isOpen false, so a pending UI block discards its result.
            taskScope.close()
            isActiveActual = false
        }
    }
}
