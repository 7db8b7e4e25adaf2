/*
 * Uploads the edited full name on a pool thread and reports the outcome back in the UI thread. A
 * new confirm first cancels any running save, then a fresh task scope gates the UI callbacks, so
 * none of them run after cancel closes it. The Task stored in saveTask reports isTaskActive.
 * Cancel clears that flag at once, and the worker's finally block clears it in the UI thread once
 * the upload ends.
 */
package com.cyrolor.ui.profile.personal.name.impl

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.profile.uploadProfile
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.profile.personal.name.EditNameViewController
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun EditNameViewController.onClickConfirm() {
    // Captured into a local, so the worker uploads the value present at click time even if the
    // property changes later.
    val fullName = fullName

    // Stops a previous save and closes its scope, so its pending UI callbacks are skipped.
    saveTask?.cancel()
    val taskScope = CloseableTaskScope()

    var isTaskActive = true

    // Runs the action in the UI thread as a task of taskScope, skipping it if the scope gets closed meanwhile
    fun launchInUiThread(action: () -> Unit) {
        if (!taskScope.isOpen) return
        var isNotified = false
        lateinit var task: Cancelable
        task = doInUiThread {
            // Waits until notifyTaskStarted has run, so notifyTaskFinished is never reported
            // before the start is registered.
            while (!isNotified) sleep(16L)
            if (taskScope.isOpen) {
                taskScope.notifyTaskFinished(task)
                action()
            }
        }
        taskScope.notifyTaskStarted(task)
        isNotified = true
    }

    val be: () -> Unit = {

        try {
            // Catches are tried in order: IoException gets the connection toast, MessageException
            // shows its message, and any other Exception gets a generic error; every branch clears
            // saveTask.
            try {
                uploadProfile(fullName = fullName)

                launchInUiThread {
                    saveTask = null
                    goBackWithSuccess()
                }

            } catch (_: IoException) {

                launchInUiThread {
                    saveTask = null
                    updateAllViews()
                    showConnectionFailureToast()
                }

            } catch (e: MessageException) {

                launchInUiThread {
                    saveTask = null
                    updateAllViews()
                    showErrorToast(e.message)
                }

            } catch (_: Exception) {

                launchInUiThread {
                    saveTask = null
                    updateAllViews()
                    showErrorToast()
                }

            }
        } finally {

            // Posted directly rather than through launchInUiThread, so the flag is cleared even
            // after the scope has been closed.
            doInUiThread {
                isTaskActive = false
            }
        }
    }

    val thread = GlobalThreadPool.newThread(be)

    saveTask = object : Task {

        val debugName: String? = null

        override val isActive: Boolean get() {
            val isActive = isTaskActive
            if (debugName != null) {
                val logger = globalLogger
                val level = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val message = "$debugName isActive: $isActive"
                    val mutex = (logger as Mutable).mutex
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

        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrow()
            } catch (_: NotNeededException) {}
            taskScope.close()
            isTaskActive = false
        }
    }

    // Refreshes the views right after saveTask is assigned, so they see the new running task.
    updateAllViews()
}
