/*
 * Handles a back press on the checkout screen. A pooled thread checks for personal offers; if
 * there are any, it loads texts and opens a confirmation popup on the UI thread, otherwise, or on
 * any exception, it clears the checkout and finishes the activity. The running work is stored in
 * loadPopupTextsTask, which blocks repeated presses until a UI step resets it to null. Each UI
 * step is registered in a CloseableTaskScope, and cancel() stops the thread and closes that scope
 * so pending UI steps skip their work.
 */
package com.cyrolor.ui.checkout.ext

import com.cyrolor.io.checkout.personaloffers.hasPersonalOffers
import com.cyrolor.io.warnings.getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.impl.clearCheckout
import com.cyrolor.ui.checkout.popups.persofferswillberemoved.PersonalOffersWillBeRemovedPopup
import ic.android.ui.activity.ext.asWindowScope
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun CheckoutFragment.notifyBackButton() {

    if (loadPopupTextsTask != null) {
        return
    }

    // Captured before the thread starts, so the background code never calls requireActivity, which
    // throws once the fragment is detached.
    val activity = requireActivity()
    val taskScope = CloseableTaskScope()
    // Exposed through isActive and cleared in the finally block and in cancel().
    var isTaskActive = true

    val thread = GlobalThreadPool.newThread {
        try {
            if (hasPersonalOffers()) {
                val texts = getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts()
                // Skips scheduling if cancel() closed the scope while the texts were loading.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    // The block spins until isNotified is set, so notifyTaskFinished inside it can
                    // never run before notifyTaskStarted below has registered the same task.
                    task = doInUiThread {
                        // Waits until the task has been registered in the scope
                        while (!isNotified) sleep(16)
                        // Checked again because the scope may close between posting the block and
                        // running it.
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            loadPopupTextsTask = null
                            activity.asWindowScope.openPopup(
                                object : PersonalOffersWillBeRemovedPopup(texts) {
                                    // Only confirming leaves the screen; because the field was
                                    // already reset, the next back press runs the whole check
                                    // again.
                                    override fun afterConfirm() {
                                        viewModel.clearViewCallbacks()
                                        clearCheckout()
                                        activity.finish()
                                    }
                                }
                            )
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
            else {
                // With no offers there is nothing to warn about, so checkout exits directly.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Waits until the task has been registered in the scope
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            loadPopupTextsTask = null
                            viewModel.clearViewCallbacks()
                            clearCheckout()
                            activity.finish()
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
        }
        catch (e: Exception) {
            // A failure is logged and then handled like the no-offers case, so back still exits.
            val level: LogLevel = LogLevel.Warning
            if (globalLogger.isLogLevelEnabled(level)) {
                val message = e.message
                // A message "timeout" gives "\ntimeout\n" plus the stack trace; a null message
                // gives "\n" plus the trace.
                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                // Holds the logger's mutex so concurrent entries do not interleave; the cast
                // throws if globalLogger is not Mutable.
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
            if (taskScope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    // Waits until the task has been registered in the scope
                    while (!isNotified) sleep(16)
                    if (taskScope.isOpen) {
                        taskScope.notifyTaskFinished(task)
                        loadPopupTextsTask = null
                        viewModel.clearViewCallbacks()
                        clearCheckout()
                        activity.finish()
                    }
                }
                taskScope.notifyTaskStarted(task)
                isNotified = true
            }
        }
        finally {
            // Runs on every outcome, including after cancel.
            doInUiThread { isTaskActive = false }
        }
    }

    // isActive turns false once the thread body finishes or the task is cancelled.
    loadPopupTextsTask = object : Task {

        override val isActive: Boolean get() = isTaskActive

        override fun cancel() {
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Every pending UI step checks isOpen, so closing here stops them from finishing the
            // activity.
            taskScope.close()
            isTaskActive = false
        }
    }

}
