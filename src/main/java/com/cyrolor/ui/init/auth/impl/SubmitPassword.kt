/*
 * Checks the phone number and password entered on the password screen, then logs in on a
 * background thread and loads outlets with `getOutlets(false)`. Each result is passed back to the
 * UI thread through `doInUiThread`. Every such UI task is registered with the `TaskScope` and is
 * skipped if the scope has closed. On success the welcome screen is marked passed and the
 * controller goes back with success. Each failure shows a toast, and the waiting state is cleared
 * in every case.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.R
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun AuthViewController.submitPassword(
    state: State.EnterPassword
) {

    // A number shorter than 13 characters is flagged; this function sets the error flags but never
    // clears them.
    if (state.phoneNumber.length < 13) {
        isPhoneError = true
    }

    if (state.password.length < 4) {
        isPasswordError = true
    }

    // Returning before the thread starts keeps `isWaiting` unset, so the view only shows the error
    // flags.
    if (isPhoneError or isPasswordError) {
        updateView()
        return
    }

    // Set before the thread starts so `updateView` can show progress while the request runs.
    isWaiting = true

    updateView()

    GlobalThreadPool.newThread {
        try {

            loginWithPassword(state.phoneNumber, state.password)

            // Runs only after a successful login; a failure here is caught like a login failure,
            // so success needs both calls to finish.
            getOutlets(false)

            // `task` is assigned only when `doInUiThread` returns, so the UI block spins until
            // `notifyTaskStarted` has run. This keeps `notifyTaskFinished` from coming before its
            // start.
            val scope: TaskScope = this
            if (scope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    // Wait until the task has been registered with the scope
                    while (!isNotified) sleep(16)
                    // Rechecked because the scope may close between posting the block and the
                    // block running.
                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task)
                        setWelcomeScreenPassed(true)
                        goBackWithSuccess()
                    }
                }
                scope.notifyTaskStarted(task)
                isNotified = true
            }

        } catch (e: IoException) {
            // Connection failures show a fixed resource message instead of the exception text.
            val scope: TaskScope = this
            if (scope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task)
                        showErrorToast(getResString(R.string.connectionError))
                    }
                }
                scope.notifyTaskStarted(task)
                isNotified = true
            }
        } catch (ex: MessageException) {
            // The exception's own message is shown to the user as is.
            val scope: TaskScope = this
            if (scope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task)
                        showErrorToast(ex.message)
                    }
                }
                scope.notifyTaskStarted(task)
                isNotified = true
            }
        } catch (ex: Exception) {
            // Any other exception is logged at Warning level, as its message line followed by its
            // stack trace, and a generic server error toast is shown.
            val logger = globalLogger
            val level: LogLevel = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val text = "\n" + (ex.message?.let { "$it\n" } ?: "") + ex.stackTraceToString()
                // The logger is cast to `Mutable` and its mutex is held around `implementLog`, and
                // released in `finally` even if logging throws.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
            val scope: TaskScope = this
            if (scope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task)
                        showErrorToast(getResString(R.string.serverError))
                    }
                }
                scope.notifyTaskStarted(task)
                isNotified = true
            }
        } finally {
            // Runs after success and after every caught failure, so a failure posts two UI tasks,
            // the toast and this reset.
            val scope: TaskScope = this
            if (scope.isOpen) {
                var isNotified = false
                lateinit var task: Cancelable
                task = doInUiThread {
                    while (!isNotified) sleep(16)
                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task)
                        isWaiting = false
                        updateView()
                    }
                }
                scope.notifyTaskStarted(task)
                isNotified = true
            }
        }
    }

}
