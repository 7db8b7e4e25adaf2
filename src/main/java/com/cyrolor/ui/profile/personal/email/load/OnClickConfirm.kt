/*
 * Starts saving the edited email by uploading it on a pool thread and reporting the result back on
 * the UI thread. Any earlier save is cancelled first. Each outcome is posted through a closeable
 * task scope, so closing that scope on cancel drops callbacks that have not yet run. The object
 * stored in saveTask reads a shared activity flag, and its cancel stops the thread, closes the
 * scope and clears that flag.
 */
package com.cyrolor.ui.profile.personal.email.load

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.profile.uploadProfile
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.profile.personal.email.EditEmailViewController
import ic.base.throwables.MessageException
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

// Runs the action in the UI thread while the scope is open, registering it with the scope.
private inline fun TaskScope.launchInUiThread(crossinline action: () -> Unit) {
    // Posts nothing once the scope is closed, so callbacks do not start after cancel.
    if (!isOpen) return
    var isNotified = false
    lateinit var task: Cancelable
    task = doInUiThread {
        // Wait until the task has been registered with the scope
        while (!isNotified) sleep(16)
        // Checks again because the scope may have closed between posting and running.
        if (isOpen) {
            notifyTaskFinished(task)
            action()
        }
    }
    // Registration must come before isNotified is set, or the UI block could report a finish the
    // scope never saw started.
    notifyTaskStarted(task)
    isNotified = true
}

internal fun EditEmailViewController.onClickConfirm() {
    // Captures the email so later edits do not change what is uploaded.
    val email = email
    // Cancels a pending save so only one upload reports back.
    saveTask?.cancel()
    val taskScope = CloseableTaskScope()
    // Read by isActive and cleared either in the finally block or by cancel.
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread {
        try {
            val scope: TaskScope = taskScope
            try {
                uploadProfile(email)
                scope.launchInUiThread {
                    saveTask = null
                    goBackWithSuccess()
                }
            } catch (e: IoException) {
                scope.launchInUiThread {
                    saveTask = null
                    updateAllViews()
                    showConnectionFailureToast()
                }
            } catch (e: MessageException) {
                scope.launchInUiThread {
                    saveTask = null
                    updateAllViews()
                    showErrorToast(e.message)
                }
            } catch (e: Exception) {
                scope.launchInUiThread {
                    saveTask = null
                    updateAllViews()
                    showErrorToast()
                }
            }
        } finally {
            // Clears the flag on the UI thread however the upload ended.
            doInUiThread {
                isTaskActive = false
            }
        }
    }
    saveTask = object : Task {
        private val debugName: String? = null
        override val isActive: Boolean get() {
            val value = isTaskActive
            if (debugName != null) {
                val logger = globalLogger
                val level = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val message = "$debugName isActive: $value"
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
            return value
        }
        override fun cancel() {
            // NotNeededException means the thread needs no stopping, and the scope is closed
            // either way.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {
                // Thread does not need to be stopped
            }
            taskScope.close()
            isTaskActive = false
        }
    }
    // Refreshes the views after saveTask is set.
    updateAllViews()
}
