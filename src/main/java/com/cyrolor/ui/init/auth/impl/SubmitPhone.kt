/*
 * Checks the entered phone number, then requests a login SMS code in the background and moves the
 * controller to the SMS-code state on success. IoException shows a connection-error toast,
 * MessageException shows its own message, and other exceptions are logged as warnings and shown as
 * a server error. The waiting flag is set before the request and cleared afterwards on the UI
 * thread.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.R
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.launchInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun AuthViewController.submitPhone(state: State.EnterPhoneNumber) {

	val phoneNumber = state.phoneNumber

	// A 12-character number sets the error flag. The flag is never cleared here, so an error set
	// earlier also blocks submission.
	if (phoneNumber.length < 13) {
		isPhoneError = true
	}

	if (isPhoneError) {
		updateView()
		return
	}

	isWaiting = true
	updateView()
	launchInBackground {

		try {
			requestSmsCodeForLogin(phoneNumber)
			launchInUiThread {
				// The state keeps the same number and starts with an empty code.
				this@submitPhone.state = State.EnterSmsCode(state.phoneNumber, "")
				updateView()
			}
		} catch (ex: IoException) {
			launchInUiThread {
				showErrorToast(getResString(R.string.connectionError))
			}
		} catch (ex: MessageException) {
			launchInUiThread { showErrorToast(ex.message) }
		} catch (ex: Exception) {
			// Logs the exception as a warning under the "Uncaught" tag
			val logger = globalLogger
			if (logger.isLogLevelEnabled(LogLevel.Warning)) {
				val message = ex.message
				val text = "\n" + (if (message == null) "" else message + "\n") + ex.stackTraceToString()
				// The cast throws if the logger is not Mutable.
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(LogLevel.Warning, "Uncaught", text)
				} finally {
					mutex.release()
				}
			}
			launchInUiThread {
				showErrorToast(getResString(R.string.serverError))
			}
		} finally {
			// Runs on every outcome, so the waiting indicator never stays on after a failure.
			launchInUiThread {
				isWaiting = false
				updateView()
			}
		}

	}

}
