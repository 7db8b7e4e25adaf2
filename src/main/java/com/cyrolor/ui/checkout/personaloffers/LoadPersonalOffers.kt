/*
 * Loads an outlet's personal offers on a pool thread and passes the result or failure to the
 * checkout fragment on the UI thread. Each UI callback goes through launchInUiThread on a
 * CloseableTaskScope, so closing the scope in cancel drops callbacks that have not run yet. The
 * returned Task is kept in loadPersonalOffersTask, which each callback clears, and isTaskActive is
 * shared by the thread and the Task.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.io.checkout.personaloffers.getCheckoutPersonalOffers
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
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
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action in the UI thread as a task of the scope, skipping it if the scope gets closed meanwhile
private fun TaskScope.launchInUiThread(action: () -> Unit) {

    // A closed scope means the load was cancelled, so nothing is queued.
    if (!isOpen) return

    var isNotified = false

    lateinit var task: Cancelable

    // task is lateinit because the queued block refers to it before doInUiThread returns it.
    task = doInUiThread {

        // Waits until notifyTaskStarted has run below, so the scope never sees the finish before
        // the start.
        while (!isNotified) sleep(16L)

        // Checked again because the scope may have been closed while the block waited in the
        // queue.
        if (isOpen) {

            notifyTaskFinished(task)

            action()
        }
    }

    notifyTaskStarted(task)

    isNotified = true
}

fun CheckoutFragment.loadPersonalOffers(
    outlet: Outlet
) {

    // Cancels any previous load so that its pending UI callbacks are dropped.
    loadPersonalOffersTask?.cancel()

    val taskScope = CloseableTaskScope()

    var isTaskActive = true

    val thread = GlobalThreadPool.newThread {

        try {

            try {

                val checkoutPersonalOffers =
                    getCheckoutPersonalOffers(outlet)

                taskScope.launchInUiThread {

                    loadPersonalOffersTask = null

                    onPersonalOffersLoaded(
                        offers = checkoutPersonalOffers
                    )
                }

            } catch (e: IoException) {

                taskScope.launchInUiThread {

                    loadPersonalOffersTask = null

                    updatePersonalOffersView()

                    showConnectionFailureToast()
                }

            } catch (e: MessageException) {

                taskScope.launchInUiThread {

                    loadPersonalOffersTask = null

                    updatePersonalOffersView()

                    // Shows the exception's own message, unlike the generic toast used for other
                    // failures.
                    showErrorToast(e.message)
                }

            } catch (e: Exception) {

                // An HttpException only gets the toast, while any other unexpected exception is
                // also logged as a warning with its stack trace.
                if (e !is HttpException) {

                    val logger = globalLogger

                    val level: LogLevel = LogLevel.Warning

                    if (logger.isLogLevelEnabled(level)) {

                        val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()

                        // Holding the logger's mutex around implementLog serializes log writes
                        // from several threads.
                        val mutex = (logger as Mutable).mutex

                        mutex.seize()

                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                }

                taskScope.launchInUiThread {

                    loadPersonalOffersTask = null

                    updatePersonalOffersView()

                    showErrorToast()
                }
            }

        } finally {

            // Cleared on the UI thread whichever branch ran, even if a catch block throws.
            doInUiThread { isTaskActive = false }
        }

    }

    loadPersonalOffersTask = object : Task {

        val debugName: String? = null

        override val isActive: Boolean get() {

            val isActive = isTaskActive

            // debugName is always null here, so the getter returns the flag without logging.
            if (debugName != null) {

                val logger = globalLogger

                val level: LogLevel = LogLevel.Debug

                if (logger.isLogLevelEnabled(level)) {

                    val mutex = (logger as Mutable).mutex

                    mutex.seize()

                    try {
                        logger.implementLog(level, "Task", "$debugName isActive: $isActive")
                    } finally {
                        mutex.release()
                    }
                }
            }

            return isActive
        }

        override fun cancel() {

            // NotNeededException is ignored, and closing the scope still drops any callback the
            // thread has already queued.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}

            taskScope.close()

            isTaskActive = false
        }
    }
}
