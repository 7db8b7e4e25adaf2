/*
 * Handles a tap on a promo code: the offer for the code is requested on a pool thread, and the
 * outcome is applied on the UI thread, either storing the code as current and leaving with
 * success, or clearing the submit state, refreshing the view and showing an error toast chosen by
 * exception type. The result callbacks are registered in a CloseableTaskScope, and cancel on
 * submitTask closes that scope, so any callback that runs after cancellation does nothing.
 * isTaskActive backs submitTask.isActive and becomes false when the worker ends or the task is
 * cancelled.
 */
package com.cyrolor.ui.checkout.promocode.add.impl

import com.cyrolor.R
import com.cyrolor.io.checkout.promocodes.getPromoCodeOffer
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.currentPromoCode
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

/**
 * Returns before building any text when the level is disabled; a Throwable becomes a leading
 * newline, its message line if it has one, then the stack trace.
 */
private fun logGlobally(level: LogLevel, tag: String, message: Any?) {
    val logger: Logger = globalLogger
    if (!logger.isLogLevelEnabled(level)) return
    val text = if (message is Throwable) {
        "\n" + (message.message?.let { "$it\n" } ?: "") + message.stackTraceToString()
    } else {
        message.toString()
    }
    // The mutex is released in finally, so an exception from implementLog still frees it.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, tag, text)
    } finally {
        mutex.release()
    }
}

fun AddPromoViewController.onClickItem(promoCode: PromoCode) {

    // A second tap while a submit is pending is ignored, so at most one request runs from here at
    // a time.
    if (submitTask != null) {
        return
    }

    submitTask?.cancel()

    // Cleared only inside the UI callbacks below, together with submitTask.
    submittingItem = promoCode

    val closeableScope = CloseableTaskScope()

    // Read by submitTask.isActive; set to false on the UI thread when the worker finishes, or
    // directly by cancel.
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread {
        try {
            try {
                // The returned offer is not used; reaching the next line just means the call did
                // not throw.
                getPromoCodeOffer(promoCode.code, getOrderItems())
                if (closeableScope.isOpen) {
                    var isTaskStarted = false
                    lateinit var task: Cancelable
                    // The callback may start before notifyTaskStarted has run, so it polls every
                    // 16 ms until isTaskStarted is true, keeping notifyTaskFinished after
                    // notifyTaskStarted for the same task.
                    task = doInUiThread {
                        // Wait until the task has been registered in the scope
                        while (isTaskStarted.not()) sleep(16L)
                        // Checked again on the UI thread because cancel may close the scope after
                        // the callback is posted.
                        if (closeableScope.isOpen) {
                            closeableScope.notifyTaskFinished(task)
                            submitTask = null
                            submittingItem = null
                            currentPromoCode = promoCode.code
                            goBackWithSuccess()
                        }
                    }
                    closeableScope.notifyTaskStarted(task)
                    isTaskStarted = true
                }
            }
            catch (e: IoException) {
                if (closeableScope.isOpen) {
                    var isTaskStarted = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (isTaskStarted.not()) sleep(16L)
                        if (closeableScope.isOpen) {
                            closeableScope.notifyTaskFinished(task)
                            submitTask = null
                            submittingItem = null
                            updateView()
                            showErrorToast(
                                getResString(R.string.promoCodeError),
                                getResString(R.string.connectionError)
                            )
                        }
                    }
                    closeableScope.notifyTaskStarted(task)
                    isTaskStarted = true
                }
            }
            catch (e: MessageException) {
                if (closeableScope.isOpen) {
                    var isTaskStarted = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (isTaskStarted.not()) sleep(16L)
                        if (closeableScope.isOpen) {
                            closeableScope.notifyTaskFinished(task)
                            submitTask = null
                            submittingItem = null
                            updateView()
                            showErrorToast(
                                getResString(R.string.promoCodeError),
                                e.message
                            )
                        }
                    }
                    closeableScope.notifyTaskStarted(task)
                    isTaskStarted = true
                }
            }
            catch (e: Exception) {
                // Every other exception shows the server error; only non-HTTP ones are logged, as
                // warnings tagged "Uncaught".
                if (e !is HttpException) logGlobally(LogLevel.Warning, "Uncaught", e)
                if (closeableScope.isOpen) {
                    var isTaskStarted = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (isTaskStarted.not()) sleep(16L)
                        if (closeableScope.isOpen) {
                            closeableScope.notifyTaskFinished(task)
                            submitTask = null
                            submittingItem = null
                            updateView()
                            showErrorToast(
                                getResString(R.string.promoCodeError),
                                getResString(R.string.serverError)
                            )
                        }
                    }
                    closeableScope.notifyTaskStarted(task)
                    isTaskStarted = true
                }
            }
        }
        catch (t: Throwable) {
            // A Throwable escaping the handlers above still clears isTaskActive before it is
            // rethrown.
            doInUiThread { isTaskActive = false }
            throw t
        }
        doInUiThread { isTaskActive = false }
    }

    // Null keeps isActive silent; giving a name logs each isActive read at debug level.
    val debugName: String? = null

    submitTask = object : Task {
        override val isActive: Boolean get() {
            val value = isTaskActive
            if (debugName != null) logGlobally(LogLevel.Debug, "Task", "$debugName isActive: $value")
            return value
        }
        // NotNeededException from the stop call is ignored, so cancel also works on a thread that
        // has already finished; closing the scope afterwards makes queued callbacks skip their
        // bodies.
        override fun cancel() {
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {
                // Nothing to stop
            }
            closeableScope.close()
            isTaskActive = false
        }
    }

    // Called after submitTask and submittingItem are set, so the view is refreshed with the
    // pending submit.
    updateView()

}
