/*
 * Loads the shop's current catalog category on a pool thread and applies the result on the UI
 * thread. Each call first cancels any running product or category load, then starts a worker that
 * fetches by state.categoryId and stores a Task in getCategoryTask. That Task's cancel stops the
 * thread and closes a CloseableTaskScope. Every outcome, whether success or one of several failure
 * types, posts a UI block that registers with the scope and checks that the scope is still open
 * before changing any state. As a result, a load cancelled before its UI block runs leaves the
 * view untouched. On success the category is stored on getThisShop() and loadProducts follows.
 */
package com.cyrolor.ui.shop.impl

import com.cyrolor.R
import com.cyrolor.io.catalog.getCatalogCategoryById
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.shop.ShopViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

fun ShopViewController.loadCategory() {
    // Returns before cancelling anything when the controller is not open, so tasks already running
    // are left alone.
    if (!isOpen) return

    // Products depend on the category, so a pending product load is dropped here; loadProducts is
    // only started again once the new category arrives.
    getProductsTask?.cancel()
    getProductsTask = null

    // Cancelling closes the old task's scope, so its queued UI blocks find isOpen false and skip
    // their updates; the field is reassigned below.
    getCategoryTask?.cancel()

    val taskScope = CloseableTaskScope()
    // Backs the Task's isActive; it is cleared either by cancel or by the worker's finally block.
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread {
        try {
            // Blocking fetch on the worker thread; whatever it throws picks the catch branch, and
            // the first clause that matches wins.
            val catalogCategory = getCatalogCategoryById(state.categoryId)
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    // The UI block may start before the worker has stored task and called
                    // notifyTaskStarted; polling every 16 ms until isNotified is set ensures task
                    // is assigned and that finished is reported after started.
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        // Clearing the field means a later loadCategory finds no finished task to
                        // cancel.
                        getCategoryTask = null

                        val thisShop = getThisShop()
                        thisShop.category = catalogCategory
                        // Product loading starts for the new category before the view is redrawn.
                        loadProducts()

                        updateViewAtOnce()
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        catch (e : NotAuthorizedException) {
            // An authorization failure leads to the auth screen rather than an error toast.
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        getCategoryTask = null

                        goToAuth()
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        catch (e : IoException) {
            // I/O failures show the connection error text, unlike the server error text used for
            // HttpException and unexpected exceptions.
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        getCategoryTask = null

                        showPribeTorToast(
                            message = getResString(R.string.connectionError),
                            style = ToastStyle.Error,
                            iconResId = R.drawable.icon_warning
                        )
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        catch (e : MessageException) {
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        getCategoryTask = null

                        // MessageException carries user-facing text, so its own message is shown
                        // instead of a resource string.
                        showPribeTorToast(
                            message = e.message,
                            style = ToastStyle.Error,
                            iconResId = R.drawable.icon_warning
                        )
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        catch (e : HttpException) {
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        getCategoryTask = null

                        showPribeTorToast(
                            message = getResString(R.string.serverError),
                            style = ToastStyle.Error,
                            iconResId = R.drawable.icon_warning
                        )
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        catch (e : Exception) {
            // Unexpected exceptions are logged as warnings before the generic server error is
            // shown.
            val globalLogger = getGlobalLogger()
            if (globalLogger.isLogLevelEnabled(LogLevel.Warning)) {
                val message = e.message
                // With message "x" the text is a newline, then "x" and a newline, then the stack
                // trace; with a null message the newline is followed directly by the trace.
                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                // The logger's mutex is held around implementLog and released in finally even if
                // logging throws.
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(LogLevel.Warning, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        getCategoryTask = null

                        showPribeTorToast(
                            message = getResString(R.string.serverError),
                            style = ToastStyle.Error,
                            iconResId = R.drawable.icon_warning
                        )
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        finally {
            // Runs for every outcome, including cancellation, and is posted to the UI thread so
            // isTaskActive is only written there by the worker.
            doInUiThread { isTaskActive = false }
        }
    }

    // The handle that the next loadCategory call, or the controller, cancels.
    getCategoryTask = object : Task {

        // No debug name is set, so isActive checks are not logged
        private val debugName: String? = null

        // Returns isTaskActive; debugName is null, so the logging branch is skipped.
        override val isActive: Boolean get() {
            val value = isTaskActive
            if (debugName != null) {
                val globalLogger = getGlobalLogger()
                if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(LogLevel.Debug, "Task", "$debugName isActive: $value")
                    } finally {
                        mutex.release()
                    }
                }
            }
            return value
        }

        override fun cancel() {
            try {
                // A NotNeededException is ignored so the scope still gets closed and the flag
                // cleared.
                thread.stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Closing the scope makes any UI block still waiting skip its work.
            taskScope.close()
            isTaskActive = false
        }

    }
}
