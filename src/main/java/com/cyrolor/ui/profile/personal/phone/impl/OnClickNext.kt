/*
 * Starts a background request to change the phone number and cancels any request still pending
 * from an earlier click. The network call runs on a pool thread inside a closeable task scope. Its
 * result is posted to the UI thread, which clears requestTask, refreshes the views, and then
 * either moves to the code entry phase or shows a toast. The Task stored in requestTask reports
 * isActive from a flag set on the UI thread, and its cancel stops the thread and closes the scope.
 */
package com.cyrolor.ui.profile.personal.phone.impl

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.profile.requestChangePhoneNumber
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

fun ChangePhoneNumberViewController.onClickNext() {

    // Captured before the thread starts, so the request uses the number present at click time even
    // if the field changes later.
    val newPhoneNumber: String = this.newPhoneNumber

    // Cancelling the old task closes its scope, so a late response from it cannot change the phase
    // or show a toast.
    requestTask?.cancel()

    val taskScope = CloseableTaskScope()
    // Backs isActive; cleared on the UI thread when the worker ends, normally or by throwing, and
    // directly by cancel.
    var isTaskActive = true

    val thread = GlobalThreadPool.newThread {
        try {
            with(taskScope) {
                try {

                    requestChangePhoneNumber(newPhoneNumber)
                    // isOpen turns false once cancel closes the scope, so a result arriving after
                    // cancellation is dropped.
                    if (isOpen) {
                        var notified = false
                        lateinit var task: Cancelable
                        // The UI block polls every 16 ms until notified is set, so
                        // notifyTaskStarted(task) always happens before notifyTaskFinished(task);
                        // lateinit lets the block refer to the handle it is being assigned to.
                        task = doInUiThread {
                            // Wait until the task has been registered in the scope
                            while (!notified) sleep(16L)
                            if (isOpen) {
                                notifyTaskFinished(task)
                                requestTask = null
                                phase = Phase.EnterOtpCode
                                updateAllViews()
                            }
                        }
                        notifyTaskStarted(task)
                        notified = true
                    }

                } catch (e: IoException) {
                    // A connection failure clears the pending request but keeps the phase, so the
                    // user can press next again.
                    if (isOpen) {
                        var notified = false
                        lateinit var task: Cancelable
                        task = doInUiThread {
                            while (!notified) sleep(16L)
                            if (isOpen) {
                                notifyTaskFinished(task)
                                requestTask = null
                                updateAllViews()
                                showConnectionFailureToast()
                            }
                        }
                        notifyTaskStarted(task)
                        notified = true
                    }
                } catch (e: MessageException) {
                    // Caught before the generic Exception branch so the server's message reaches
                    // the toast.
                    if (isOpen) {
                        var notified = false
                        lateinit var task: Cancelable
                        task = doInUiThread {
                            while (!notified) sleep(16L)
                            if (isOpen) {
                                notifyTaskFinished(task)
                                requestTask = null
                                updateAllViews()
                                showErrorToast(e.message)
                            }
                        }
                        notifyTaskStarted(task)
                        notified = true
                    }
                } catch (e: Exception) {
                    // Any other failure gets a toast with no specific message.
                    if (isOpen) {
                        var notified = false
                        lateinit var task: Cancelable
                        task = doInUiThread {
                            while (!notified) sleep(16L)
                            if (isOpen) {
                                notifyTaskFinished(task)
                                requestTask = null
                                updateAllViews()
                                showErrorToast()
                            }
                        }
                        notifyTaskStarted(task)
                        notified = true
                    }
                }
            }
        } catch (t: Throwable) {
            // The flag is cleared before rethrowing, so isActive does not stay true after an
            // unexpected Throwable.
            doInUiThread { isTaskActive = false }
            throw t
        }
        doInUiThread { isTaskActive = false }
    }

    requestTask = object : Task {

        private val debugName: String? = null

        override val isActive: Boolean get() {
            val isActive = isTaskActive
            if (debugName != null) {
                val logger: Logger = globalLogger
                val level: LogLevel = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val message = "$debugName isActive: $isActive"
                    val mutex: Mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
            return isActive
        }

        // NotNeededException from stopping is ignored, so the scope is still closed and the flag
        // still cleared.
        override fun cancel() {
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            taskScope.close()
            isTaskActive = false
        }

    }

    // Refreshes at once so the views can show that a request is now pending.
    updateAllViews()
}
