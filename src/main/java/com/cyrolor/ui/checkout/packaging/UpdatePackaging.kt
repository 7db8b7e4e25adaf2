/*
 * Decides whether checkout needs packaging by loading all order products on a pooled thread and
 * then acting on the UI thread. If any product needs packaging, it calls loadPackaging; otherwise
 * it clears the packaging state and the fragment's packaging block. The running job is stored in
 * getAllOrderProductsTask, and each new call cancels the previous one. Cancelling stops the thread
 * and closes the task scope, so callbacks already posted skip their work.
 */
package com.cyrolor.ui.checkout.packaging

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.checkout.impl.getAllOrderProducts
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.funs.effector.find.Found
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun CheckoutVM.updatePackaging() {
    // Cancelling the earlier job first means only the latest call's result is applied.
    getAllOrderProductsTask?.cancel()
    val taskScope = CloseableTaskScope()
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread {
        try {
            try {
                val allOrderProducts = getAllOrderProducts()
                // If cancel closed the scope during the fetch, the result is dropped and nothing
                // is posted.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    // The UI block needs its own handle, so it spins until registration below is
                    // done; isNotified signals that.
                    task = doInUiThread {
                        // Wait until the task has been registered in the scope
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            getAllOrderProductsTask = null
                            try {
                                // Found is thrown to leave the loop at the first match, so [false,
                                // true, false] stops at the second product and loads packaging.
                                allOrderProducts.forEach {
                                    if (it.needsPackaging) throw Found
                                }
                            } catch (found: Found) {
                                loadPackaging()
                                return@doInUiThread Unit
                            }
                            // Reached only when no product needs packaging, including an empty
                            // list.
                            setPackagingState(null)
                            (viewCallback as? CheckoutFragment)
                                ?.updatePackagingBlock(null)
                        }
                    }
                    // Registration can only happen after doInUiThread returns, because task must
                    // already be assigned.
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: Exception) {
                val logger = globalLogger
                val level = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // The logger's mutex is held around implementLog so the write is serialized
                    // with other holders.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                // On failure the field is still cleared on the UI thread, so no stale task
                // remains.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Wait until the task has been registered in the scope
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            getAllOrderProductsTask = null
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
        }
        finally { doInUiThread { isTaskActive = false } }
    }
    getAllOrderProductsTask = object : Task {
        override val isActive: Boolean get() = isTaskActive
        override fun cancel() {
            try {
                // NotNeededException means the thread already stopped, and the scope is still
                // closed afterwards.
                thread.stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {
                // Thread is already stopped
            }
            taskScope.close()
            isTaskActive = false
        }
    }
}
