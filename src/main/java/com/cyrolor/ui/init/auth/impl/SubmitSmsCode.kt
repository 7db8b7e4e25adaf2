/*
 * Checks the phone number and code, then logs in on a pool thread, and either leaves the screen
 * with success or shows an error toast. Results reach the UI only through doInUiThreadIfOpen, so
 * closing the private scope drops them. The work is exposed as a Task registered with the
 * controller's scope.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.R
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.android.storage.res.getResString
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

fun AuthViewController.submitSmsCode(state: State.EnterSmsCode) {
    // A phone number under 13 characters or a code under 5 characters sets an error flag, and no
    // request is made.
    if (state.phoneNumber.length < 13) isPhoneError = true
    if (state.smsCode.length < 5) isCodeError = true
    if (isPhoneError || isCodeError) {
        updateView()
        return
    }
    isWaiting = true
    updateView()
    // The controller itself is the scope that tracks this task, so it must implement TaskScope.
    val thisTaskScope = this as TaskScope
    lateinit var task: Task
    // This scope belongs to this attempt only; cancel closes it so that later UI callbacks do
    // nothing.
    val taskScope = CloseableTaskScope()
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread { try {
        try {
            val scope: TaskScope = taskScope
            try {
                loginWithSmsCode(state.phoneNumber, state.smsCode)
                getOutlets(false)
                scope.doInUiThreadIfOpen {
                    setWelcomeScreenPassed(true)
                    goBackWithSuccess()
                }
            }
            catch (_: IoException) {
                // IO failures show a connection error, MessageException shows its own text, and
                // anything else is logged and shown as a server error.
                scope.doInUiThreadIfOpen {
                    showErrorToast(getResString(
                        R.string.connectionError
                    ))
                }
            }
            catch (e: MessageException) { scope.doInUiThreadIfOpen { showErrorToast(e.message) } }
            catch (e: Exception) {
                writeLog(LogLevel.Warning, "Uncaught", e)
                scope.doInUiThreadIfOpen {
                    showErrorToast(getResString(
                        R.string.serverError
                    ))
                }
            }
            finally { scope.doInUiThreadIfOpen {
                isWaiting = false
                updateView()
            } }
        }
        finally { doInUiThread { thisTaskScope.notifyTaskFinished(task) } }
    }
    finally { doInUiThread { isTaskActive = false } } }
    task = object : Task {
        private val debugName: String? = null
        override val isActive: Boolean get() {
            val isActive = isTaskActive
            if (debugName != null) {
                writeLog(LogLevel.Debug, "Task", "$debugName isActive: $isActive")
            }
            return isActive
        }
        // Stops the thread without blocking and ignores NotNeededException, then closes the
        // private scope so pending UI work is skipped.
        override fun cancel() {
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (_: NotNeededException) {}
            taskScope.close()
            isTaskActive = false
        }
    }
    thisTaskScope.notifyTaskStarted(task)
}

private fun TaskScope.doInUiThreadIfOpen(action: () -> Unit) {
    // Each UI action is registered in the scope as a cancellable task. The flag keeps it from
    // reporting finished before notifyTaskStarted has run.
    if (!isOpen) return
    var isNotified = false
    lateinit var uiTask: Cancelable
    uiTask = doInUiThread {
        // Waits until the UI task has been registered in the scope
        while (!isNotified) sleep(16)
        if (isOpen) {
            notifyTaskFinished(uiTask)
            action()
        }
    }
    notifyTaskStarted(uiTask)
    isNotified = true
}

private fun writeLog(level: LogLevel, tag: String, message: Any?) {
    val logger = globalLogger
    if (!logger.isLogLevelEnabled(level)) return
    // A Throwable is logged as a newline, then its message if it has one, then its stack trace.
    val text = if (message is Throwable) {
        "\n" + (message.message?.let { it + "\n" } ?: "") + message.stackTraceToString()
    } else {
        message.toString()
    }
    // Writes while holding the logger's mutex, which is released even if implementLog throws.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, tag, text)
    } finally {
        mutex.release()
    }
}
