/*
 * Emails the order's invoice: the click is tracked, a waiting popup covers the screen, and the
 * send runs on an IO thread with results on the main thread. Either outcome closes the popup
 * first; success shows a confirmation dialog, failure logs the error and shows a toast. The
 * subscription goes to the controller as a Cancelable through notifyTaskStarted.
 */
package pribetor.orders.ui.order.impl

import androidx.appcompat.app.AlertDialog

import com.cyrolor.R
import com.cyrolor.di.serverApi
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.AnalyticsManager

import ic.android.storage.res.getResString
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import pribetor.orders.ui.order.OrderViewController

internal fun OrderViewController.onClickSendReceipt() {
	
	val order = order!!
	
	// Read once here, so the success callback builds its dialog with the activity held at click
	// time.
	val activity = activity
	
	AnalyticsManager.trackClickOnEmailInvoice(order.orderId)
	
	val closeable = window.showWaitingPopup()
	
	val completable = serverApi.sendInvoiceToEmail(order.order, savedEmail)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
	
	completable.subscribe(
		{
			closeable.close()
			
			AlertDialog.Builder(activity).run {
				setTitle(getResString(R.string.history_details_check_send_email))
				setPositiveButton(R.string.btn_yes, null)
				show()
			}
			
		},
		{ e ->
			closeable.close()
			// Log the failure at debug level under the "Uncaught" tag
			val logger = globalLogger
			val level = LogLevel.Debug
			// The message is built, and the mutex taken, only when debug logging is on.
			if (logger.isLogLevelEnabled(level)) {
				// With message "x", the text is a newline, x, a newline, then the stack trace;
				// with no message, a newline and the stack trace.
				val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "Uncaught", message)
				} finally {
					mutex.release()
				}
			}
			showErrorToast()
		},
	)
	// The controller disposes it when it closes, at the screen's destroy, so no popup or dialog
	// follows a screen that was left.
	.let { disposable ->
		notifyTaskStarted(object : Cancelable {
			override fun cancel() {
				disposable.dispose()
			}
		})
	}
	
}
