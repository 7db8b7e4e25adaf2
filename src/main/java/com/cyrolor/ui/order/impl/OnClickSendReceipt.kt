/*
 * Emails the order's invoice: logs an analytics event, shows a waiting popup, and calls
 * sendInvoiceToEmail with the order number and saved email on an IO thread. Results arrive on the
 * main thread, where the popup is closed first; success shows a confirmation dialog, and failure
 * logs the throwable at Debug and shows a generic error toast. The subscription is wrapped in a
 * Cancelable and registered with the controller.
 */
package com.cyrolor.ui.order.impl

import androidx.appcompat.app.AlertDialog
import com.cyrolor.R
import com.cyrolor.di.serverApi
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.util.AnalyticsManager
import ic.android.storage.res.getResString
import ic.gui.scope.ext.activity
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun OrderViewController.onClickSendReceipt() {
    
    val order = order!!
    // Read before the request so the success callback can build its dialog on this activity.
    val activity = activity
    
    AnalyticsManager.trackClickOnEmailInvoice(orderId = order.orderId)
    
    val closeable = showWaitingPopup()
    
    serverApi.sendInvoiceToEmail(
        orderNumber = order.order,
        email = savedEmail
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                closeable.close()
                
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(getResString(R.string.history_details_check_send_email))
                // The null listener means the button only dismisses the dialog.
                builder.setPositiveButton(R.string.btn_yes, null).show()
            },
            {
                closeable.close()
                
                val logger = globalLogger
                val level: LogLevel = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    // Logging happens under the logger's mutex; a logger that is not Mutable makes
                    // this cast throw ClassCastException inside the error callback.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", it)
                    } finally {
                        mutex.release()
                    }
                }
                showErrorToast()
            }
        )
        // The controller disposes it when it closes, at the screen's destroy, so no popup or
        // dialog follows a screen that was left.
        .let { disposable ->
            notifyTaskStarted(object : Cancelable {
                override fun cancel() {
                    disposable.dispose()
                }
            })
        }
    
}
