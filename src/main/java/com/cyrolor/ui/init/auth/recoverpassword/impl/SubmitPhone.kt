/*
 * Checks the phone number entered on the password-recovery screen and, if it passes, requests an
 * SMS reset code off the UI thread. On success the controller moves to EnterNewPassword; on
 * failure it shows an error toast. isWaiting is set for the length of the request, and each view
 * change runs through updateView on the UI thread.
 */
package com.cyrolor.ui.init.auth.recoverpassword.impl

import com.cyrolor.R
import com.cyrolor.io.auth.requestSmsCodeForResetPass
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun RecoverPasswordViewController.submitPhone() {
    // The cast throws if the controller is in any other state, and the local copy fixes the phone
    // number that the background block uses.
    val state = state as State.EnterPhoneNumber
    // Only the length is checked, so a 12-character number is flagged. Nothing here clears
    // isPhoneError, so an earlier error also blocks submission.
    if (state.phoneNumber.length < 13) {
        isPhoneError = true
    }
    if (isPhoneError) {
        updateView()
    } else {
        isWaiting = true
        updateView()
        doInBackground {
            try {
                requestSmsCodeForResetPass(phone = state.phoneNumber)
                launchInUiThread {
                    // The label is needed because the local state shadows the controller's
                    // property.
                    this@submitPhone.state = State.EnterNewPassword(
                        phoneNumber = state.phoneNumber,
                        newPassword = "",
                        smsCode = ""
                    )
                    updateView()
                }
            } catch (exception: IoException) {
                launchInUiThread {
                    showErrorToast(getResString(R.string.connectionError))
                }
            } catch (exception: MessageException) {
                launchInUiThread {
                    showErrorToast(exception.message)
                }
            } catch (logMe: Exception) {
                // Unexpected failure: log it with its stack trace as a warning
                val level = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = logMe.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + logMe.stackTraceToString()
                    // The logger's mutex is held only around implementLog and is released in
                    // finally even if logging throws.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                launchInUiThread {
                    showErrorToast(getResString(R.string.serverError))
                }
            } finally {
                // This runs after success and after each caught failure, so the waiting indicator
                // is always cleared.
                launchInUiThread {
                    this@submitPhone.isWaiting = false
                    updateView()
                }
            }
        }
    }
}
