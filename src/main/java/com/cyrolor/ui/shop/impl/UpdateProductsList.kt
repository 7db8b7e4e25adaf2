/*
 * Reloads the shop's product list: a pool thread fetches the cart items and then hands the result,
 * or the handling of a failure, back to the UI thread through a closeable task scope. Any earlier
 * load is cancelled first, and the new one is stored as getCartItemsTask so that it can be
 * cancelled in turn. On success the filters are set up and a new ProductsState is built. On
 * failure the user is sent to authorization or shown an error toast. Cancelling stops the thread
 * and closes the scope, so queued UI actions that find the scope no longer open do not run.
 */
package com.cyrolor.ui.shop.impl

import com.cyrolor.R
import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action in the UI thread, tracked by the scope as a started task until it has run
private inline fun TaskScope.launchInUiThread(crossinline action: () -> Unit) {
    // Once the scope is closed, nothing more is posted.
    if (!isOpen) return
    var isNotified = false
    lateinit var task: Cancelable
    task = doInUiThread {
        // The UI block may start before notifyTaskStarted has run on the posting thread. It waits
        // in 16 ms steps until that call is done, so the scope never gets notifyTaskFinished for a
        // task it has not yet registered.
        while (!isNotified) sleep(16)
        // Checking again here drops the action if the scope was closed between posting and
        // running.
        if (isOpen) {
            notifyTaskFinished(task)
            action()
        }
    }
    notifyTaskStarted(task)
    isNotified = true
}

fun ShopViewController.updateProductsList() {

    // If products, category or location is null there is nothing to filter, so the method returns
    // and the current task is left running.
    val products = this.products ?: return
    val category = this.category ?: return
    val location = this.location ?: return

    // Cancelling the previous load keeps its late results from overwriting this one.
    this.getCartItemsTask?.cancel()

    val taskScope = CloseableTaskScope()
    // Backs Task.isActive. It is cleared by the finally block below or by cancel.
    var isRunning: Boolean = true

    val thread = GlobalThreadPool.newThread {
        try {
            try {

                val cartItems = getCartItems()
                taskScope.launchInUiThread {
                    // A category with null filters is set up with an empty List.
                    this.state.filters.setup(products, category.filters ?: List(), location)
                    // The options filter is shown only for a leaf category. For example, a
                    // category with 3 subcategories gets null here.
                    this.thisShop.optionsFilter = (
                        if (category.subcategories.length == 0L) this.state.filters.getOptionsFilterVisibleInProductsList()
                        else null
                    )
                    this.thisShop.productsState = ProductsState(
                        this.state.filters.getMatchedProducts(),
                        cartItems,
                        location
                    )
                    // Redraws only after every field above has been assigned.
                    this.updateViewAtOnce()
                }

            } catch (e: NotAuthorizedException) {

                taskScope.launchInUiThread {
                    // Each failure branch clears getLocationTask; the success branch leaves it as
                    // it is.
                    this.getLocationTask = null
                    this.goToAuth()
                }

            } catch (e: IoException) {

                taskScope.launchInUiThread {
                    this.getLocationTask = null
                    showPribeTorToast(
                        message = getResString(R.string.connectionError),
                        style = ToastStyle.Error,
                        iconResId = R.drawable.icon_warning
                    )
                }

            } catch (e: MessageException) {

                taskScope.launchInUiThread {
                    this.getLocationTask = null
                    showPribeTorToast(
                        message = e.message,
                        style = ToastStyle.Error,
                        iconResId = R.drawable.icon_warning
                    )
                }

            } catch (e: HttpException) {

                taskScope.launchInUiThread {
                    this.getLocationTask = null
                    showPribeTorToast(
                        message = getResString(R.string.serverError),
                        style = ToastStyle.Error,
                        iconResId = R.drawable.icon_warning
                    )
                }

            } catch (e: Exception) {

                // Any other exception is logged as a warning while holding the logger's mutex,
                // then reported to the user as a server error.
                val logger = globalLogger
                val level = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // A message "x" gives "\nx\n" followed by the trace; a null message gives "\n"
                    // followed by the trace.
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }

                taskScope.launchInUiThread {
                    this.getLocationTask = null
                    showPribeTorToast(
                        message = getResString(R.string.serverError),
                        style = ToastStyle.Error,
                        iconResId = R.drawable.icon_warning
                    )
                }

            }
        } finally {
            // Runs after every outcome, including a failure whose UI action was dropped by a
            // closed scope.
            doInUiThread { isRunning = false }
        }
    }

    this.getCartItemsTask = object : Task {

        // With a null name, isActive only returns isRunning and logs nothing.
        private val debugName: String? = null

        override val isActive: Boolean get() {
            val value = isRunning
            val name = debugName
            if (name != null) {
                val logger = globalLogger
                val level = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", "$name isActive: $value")
                    } finally {
                        mutex.release()
                    }
                }
            }
            return value
        }

        override fun cancel() {
            // A NotNeededException from stopping the thread is ignored, so the scope is still
            // closed.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Closing the scope discards UI actions that have not run yet; isRunning is cleared at
            // once rather than waiting for the thread's finally block.
            taskScope.close()
            isRunning = false
        }

    }

}
