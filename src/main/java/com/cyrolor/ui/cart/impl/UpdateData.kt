/*
 * Loads the current location and the full product list on a pool thread, then hands both to the
 * cart fragment on the UI thread and refreshes its total cost. Any load already in progress is
 * cancelled first. A CloseableTaskScope links the two threads: the worker registers the UI
 * callback in it, and the callback only applies its results while the scope is still open. The
 * fragment keeps a Task in loadDataTask that reports whether the worker is still running and can
 * stop the thread and close the scope.
 */
package com.cyrolor.ui.cart.impl

import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.ui.cart.CartFragment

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

/**
 * Holds the global logger's mutex around implementLog so that log entries from the worker and UI
 * threads are written one at a time; the finally block releases the mutex even if logging throws.
 */
private fun writeLog(level: LogLevel, tag: String, text: String) {
    val mutex = (globalLogger as Mutable).mutex
    mutex.seize()
    try {
        globalLogger.implementLog(level, tag, text)
    } finally {
        mutex.release()
    }
}

/**
 * The text is a newline, then the message and a newline if there is a message, then the stack
 * trace; for message "x" it becomes "\nx\n" followed by the trace.
 */
private fun logUncaught(e: Exception) {
    val level: LogLevel = LogLevel.Warning
    if (globalLogger.isLogLevelEnabled(level)) {
        val message = e.message
        writeLog(level, "Uncaught", "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString())
    }
}

fun CartFragment.updateData() {
        // Cancelling closes the previous scope, so a slower earlier load can no longer overwrite
        // the fields assigned below.
        loadDataTask?.cancel()
        val taskScope = CloseableTaskScope()
        // Shared with the Task below, and cleared on the UI thread when the worker ends, whether
        // it returns or throws.
        var isActive = true
        val thread = GlobalThreadPool.newThread {
            try {
                try {
                    val scope: TaskScope = taskScope
                    val currentLocation = getCurrentLocation()
                    val list = getAllProducts()
                    // If cancel closed the scope while loading, the results are dropped and no UI
                    // callback is posted.
                    if (scope.isOpen) {
                        lateinit var task : Cancelable
                        var isNotified = false
                        // lateinit because the callback passes its own handle to
                        // notifyTaskFinished, and that handle only exists once doInUiThread
                        // returns.
                        task = doInUiThread {
                            // Waits until the task has been registered in the scope
                            while (!isNotified) {
                                sleep(16)
                            }
                            // Checked again because cancel may close the scope after the callback
                            // was posted but before it runs.
                            if (scope.isOpen) {
                                scope.notifyTaskFinished(task)
                                try {
                                    this.location = currentLocation
                                    this.allProducts = list
                                    updateTotalCostView()
                                }
                                catch (e: Exception) {
                                    logUncaught(e)
                                }
                            }
                        }
                        // Registration happens before isNotified is set, so the UI callback never
                        // reports a task the scope has not seen started.
                        scope.notifyTaskStarted(task)
                        isNotified = true
                    }
                }
                catch (e: Exception) {
                    // Load failures are logged, not rethrown, so the fragment keeps its previous
                    // data and isActive is still cleared below.
                    logUncaught(e)
                }
            }
            catch (e: Throwable) {
              // Throwables that are not Exceptions also clear isActive before they propagate.
              doInUiThread {
                isActive = false
              }
              throw e
            }
            doInUiThread {
                isActive = false
            }
        }

        // With debugName null, the isActive getter returns the flag without logging.
        val debugName: String? = null
        loadDataTask = object : Task {
            override val isActive: Boolean get() {
                val result = isActive
                if (debugName != null) {
                    val level: LogLevel = LogLevel.Debug
                    if (globalLogger.isLogLevelEnabled(level)) {
                        writeLog(level, "Task", "$debugName isActive: $result")
                    }
                }
                return result
            }
            override fun cancel() {
                // A NotNeededException from stopping the thread is ignored, so the scope is still
                // closed and the flag is still cleared.
                try {
                    (thread as Stoppable).stopNonBlockingOrThrow()
                } catch (e: NotNeededException) {}
                taskScope.close()
                isActive = false
            }
        }
    }
