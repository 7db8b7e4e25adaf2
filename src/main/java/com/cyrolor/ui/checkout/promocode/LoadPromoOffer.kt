/*
 * Fetches the promo-code offer for the current cart on a worker thread and hands the result back
 * to the UI thread. If no promo code is set, it only refreshes the promo, cart and packaging
 * views. Any earlier load is cancelled first, and the new one is exposed through
 * loadPromoOfferTask as a Task whose cancel stops the worker and closes a CloseableTaskScope. On
 * success or a caught exception, a UI-thread callback is registered in that scope only if it is
 * still open. That callback clears loadPromoOfferTask, then either delivers the offer or shows a
 * toast.
 */
package com.cyrolor.ui.checkout.promocode

import com.cyrolor.io.checkout.promocodes.getPromoCodeOffer
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.impl.getOrderItems
import com.cyrolor.ui.checkout.packaging.updatePackaging
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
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
import ic.util.log.globalLogger

fun CheckoutFragment.loadPromoOffer(
    isJustApplied: Boolean = false
) {

    // With no current code there is nothing to load, so the views are refreshed directly and no
    // task is started.
    val promoCode = currentPromoCode ?: run {
        this.updatePromoBlock()
        this.updateCartBlock()
        this.viewModel.updatePackaging()
        return
    }

    // Closing the earlier task's scope keeps its pending callbacks from running after this load
    // begins.
    loadPromoOfferTask?.cancel()

    val taskScope = CloseableTaskScope()

    // Backs the Task's isActive; it is cleared by cancel and, on the UI thread, by the worker's
    // finally block.
    var isActive = true

    val thread = GlobalThreadPool.newThread {

        try {

            val promoCodeOffer = getPromoCodeOffer(
                promoCode = promoCode,
                orderItems = this.viewModel.getOrderItems(false)
            )

            // The scope is closed if cancel ran while the request was in flight, and then nothing
            // is posted.
            if (taskScope.isOpen) {
                var isNotified = false
                // The callback needs its own handle for notifyTaskFinished, so the variable is
                // assigned from doInUiThread's return value.
                lateinit var task: Cancelable
                task = doInUiThread {
                    // Waits until the task is registered in the scope
                    while (!isNotified) sleep(16)
                    // The scope may have closed between posting and running, so it is checked
                    // again on the UI thread.
                    if (taskScope.isOpen) {

                        taskScope.notifyTaskFinished(task)

                        this.loadPromoOfferTask = null

                        // The code may have changed during the request; a result for an older code
                        // is dropped, though the task is still cleared.
                        if (promoCode == currentPromoCode) {
                            this.onPromoOfferLoaded(
                                offer = promoCodeOffer,
                                isJustApplied = isJustApplied
                            )
                        }

                    }
                }
                // Registration happens here, after doInUiThread returns, so the spin-wait in the
                // callback keeps the finish notification behind this start notification.
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }

        } catch (_: IoException) {

            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {

                        taskScope.notifyTaskFinished(task)

                        this.loadPromoOfferTask = null

                        showConnectionFailureToast()
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }

        } catch (exception: MessageException) {

            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {

                        taskScope.notifyTaskFinished(task)

                        this.loadPromoOfferTask = null

                        showErrorToast(exception.message)
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }

        } catch (exception: Exception) {

            // An HttpException is not logged but still falls through to the generic error toast.
            if (exception !is HttpException) {
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = "\n" + (exception.message?.let { "$it\n" } ?: "") + exception.stackTraceToString()
                    // The write is done while holding the logger's mutex, so it does not
                    // interleave with other holders of that mutex.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", message)
                    } finally {
                        mutex.release()
                    }
                }
            }

            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        this.loadPromoOfferTask = null
                        showErrorToast()
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }

        } finally {

            // Task.isActive reports false once the worker has ended, whatever the outcome.
            doInUiThread {
                isActive = false
            }

        }

    }

    this.loadPromoOfferTask = object : Task {

        override val isActive: Boolean get() = isActive

        override fun cancel() {
            try {
                // NotNeededException from stopping the thread is ignored, so cancel still closes
                // the scope and clears the flag.
                thread.stopNonBlockingOrThrow()
            } catch (_: NotNeededException) {}
            // After closing, the isOpen checks in pending callbacks fail and they do nothing.
            taskScope.close()
            isActive = false
        }

    }

}
