/*
 * Fetches the cart size on a pool thread and posts it to the view model's live data. An
 * authorization failure logs the user out, and any other failure is logged as a warning and shows
 * a server error toast through a UI-thread task registered with the scope. The shared isActive
 * flag is cleared on the UI thread when the work ends. updateCartSizeWork wires the scope, the
 * flag and the thread into an UpdateCartSizeTask.
 */
package com.cyrolor.ui.main

import com.cyrolor.R
import com.cyrolor.io.cart.getCartSize
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.showErrorToast
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import kotlin.jvm.internal.Ref

class UpdateCartSizeBackgroundAction(
    private val taskScope: CloseableTaskScope,
    private val isActive: Ref.BooleanRef,
    private val vm: MainVM
): (() -> Unit) {

    override fun invoke() {
        try {
            taskScope.apply {
                try {
                    // postValue is used because this runs off the main thread, so observers get
                    // the value later on the UI thread.
                    vm.cartSizeLiveData.postValue(getCartSize())
                } catch (e: NotAuthorizedException) {
                    vm.logoutFromUiThread()
                } catch (e: Exception) {
                    val logger = getGlobalLogger()
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        // For message "timeout" this gives "\ntimeout\n" followed by the stack
                        // trace; a null message gives "\n" followed by the stack trace.
                        val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                        // The logger's mutex keeps this entry from interleaving with log writes
                        // from other threads.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", message)
                        } finally {
                            mutex.release()
                        }
                    }
                    // The error is only shown while the scope is open, so a cancelled update shows
                    // no toast.
                    if (isOpen) {
                        var isNotified = false
                        // lateinit lets the UI block refer to its own handle, which exists only
                        // after doInUiThread returns.
                        lateinit var task: Cancelable
                        task = doInUiThread {
                            // Wait until the scope has been told about this task
                            while (!isNotified) sleep(16)
                            // Checked again because the scope may have been closed while the block
                            // waited in the UI queue.
                            if (isOpen) {
                                notifyTaskFinished(task)
                                showErrorToast(R.string.serverError)
                            }
                        }
                        // The task is registered before isNotified is set, so the UI block never
                        // reports a task as finished before the scope knows it started.
                        notifyTaskStarted(task)
                        isNotified = true
                    }
                }
            }
        } finally {
            // Runs after success, logout or error alike, so the task's isActive turns false in
            // every outcome.
            doInUiThread { isActive.element = false }
        }
    }

}

/** Runs [UpdateCartSizeBackgroundAction] on a pool thread; cancelling the task closes its scope. */
internal fun updateCartSizeWork(vm: MainVM): Task {
    val taskScope = CloseableTaskScope()
    // Starts as true so the returned task reports active before the thread has done anything.
    val isActive = Ref.BooleanRef().also { it.element = true }
    val thread = GlobalThreadPool.newThread(UpdateCartSizeBackgroundAction(taskScope, isActive, vm))
    return UpdateCartSizeTask(null, isActive, thread, taskScope, isActive)
}
