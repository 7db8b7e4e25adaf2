/*
 * Lets the user move an order's delivery or pickup time from the order screen. A date/time picker
 * opens with the order's current start time. The chosen date and time strings are sent to the
 * server on a background task while a waiting popup blocks the screen. Every outcome hops back to
 * the UI thread and closes that popup first. Success then reloads the order and confirms the
 * change; each kind of failure gets its own feedback.
 */
package pribetor.orders.ui.order.impl

import com.cyrolor.R
import com.cyrolor.common.selectdatetime.ui.success.ChangeDateTimeSuccessPopup
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.changeOrderDeliveryTime
import com.cyrolor.model.orders.ext.deliveryTimeFrom
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showPribeTorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.mutable.Mutable
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import pribetor.orders.ui.order.OrderViewController

/**
 * Expects `order` to be loaded: `order!!` throws if it is still null.
 */
fun OrderViewController.onClickChangeDateTime() {
    order!!.apply {

        // Orders without a delivery start time open the picker at the current moment rather than
        // an empty selection.
        val from = deliveryTimeFrom
            ?: Time(getCurrentEpochTimeMs())

        openSelectDateTimePopup(
            selectedTime = from,
            isPickup = isPickup,
        ) { date: String, time: String ->

            val waitingPopup = window.showWaitingPopup()

            doInBackground {
                try {

                    // `orderId2` gets the loaded order's `order` property, or an empty string when
                    // that is null.
                    changeOrderDeliveryTime(
                        orderId2 = this@apply.order ?: "",
                        date = date,
                        time = time,
                        isPickup = isPickup,
                    )

                    launchInUiThread {
                        waitingPopup.close()
                        // Reloading before showing the success popup keeps the screen in step with
                        // the new time.
                        load()
                        window.openPopup(
                            ChangeDateTimeSuccessPopup(
                                date = date,
                                time = time,
                            )
                        )
                    }

                } catch (e: NotExistsException) {
                    // The catch clauses are tried top to bottom, so the final generic `Exception`
                    // clause only handles what none of the earlier ones matched.
                    launchInUiThread {
                        waitingPopup.close()
                        showPribeTorToast(
                            message = getResString(R.string.selectedTimeNotAvailableAnymore),
                            iconResId = R.drawable.icon_warning,
                            style = ToastStyle.Error,
                        )
                    }
                } catch (e: NotAuthorizedException) {
                    launchInUiThread {
                        waitingPopup.close()
                        // An authorization failure sends the user to the auth flow instead of
                        // showing a toast.
                        goToAuth()
                    }
                } catch (e: IoException) {
                    launchInUiThread {
                        waitingPopup.close()
                        showErrorToast(
                            message = getResString(R.string.connectionError)
                        )
                    }
                } catch (e: MessageException) {
                    launchInUiThread {
                        waitingPopup.close()
                        showErrorToast(
                            message = e.message
                        )
                    }
                } catch (e: Exception) {
                    // Log the unexpected exception as a warning under the "Uncaught" tag
                    val logger = globalLogger
                    // The message and stack trace string is only built when warnings would
                    // actually be logged.
                    if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                        // The text starts with a newline, then the message on its own line if
                        // present, then the stack trace.
                        val text = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                        val mutex = (logger as Mutable).mutex
                        // Holding the logger's mutex keeps concurrent log writes from
                        // interleaving, and `finally` releases it even if `implementLog` throws.
                        mutex.seize()
                        try {
                            logger.implementLog(LogLevel.Warning, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    launchInUiThread {
                        waitingPopup.close()
                        showErrorToast(
                            message = getResString(R.string.serverError)
                        )
                    }
                }

            }

        }
    }
}
