/*
 * Loads water consumption and order history for the saved outlet on a background task, then
 * publishes a fill fraction and remaining amount to the view on the UI thread. Loading starts when
 * the controller opens, and a running load is cancelled before a new one starts or when the
 * controller closes. The state becomes null when no outlet is saved, the history is not valid or
 * any order is still active. Failures lead to the auth callback, a connection or server error
 * toast, or a toast with the exception's own message, and unexpected exceptions are logged as
 * warnings.
 */
package pribetor.home.remainingwater

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.consumption.getWaterConsumption
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.calcTolalWaterHold
import com.cyrolor.util.calcWaterHold
import com.cyrolor.util.isValid
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.Task
import ic.funs.effector.find.none
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInBackgroundAsTask
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.doInUiThread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.home.remainingwater.view.View
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.model.OrderStatus

class RemainingWaterViewController(
    val goToAuth: () -> Any?,
) : ViewController() {

    /**
     * Null when there is nothing to show; after loading starts it is assigned only inside
     * UI-thread blocks.
     */
    internal var state: RemainingWaterVState? = null

    /**
     * Handle of the current load, reset to Inactive on the UI thread when a load ends, so isActive
     * tells load and onClose whether a cancel is needed.
     */
    var loadTask: Task = Task.Inactive

    override fun initView(): View {
        return View()
    }

    override fun onOpen() {
        load()
    }

    fun load() {
        // Without a saved outlet no request is made and the view is cleared at once.
        val outletId = savedOutletId ?: run {
            state = null
            updateView()
            return
        }
        // A load still running is cancelled before a new one starts.
        if (loadTask.isActive) {
            loadTask.cancel()
        }
        doInBackgroundAsTask {
            try {

                // Fetches consumption and order history together, destructured in that order; an
                // exception from either goes to the catch blocks below.
                val (history, orders) = doInParallel(
                    {
                        getWaterConsumption(outletId)
                    },
                    {
                        getOrdersHistory(outletId)
                    }
                )

                if (history.isValid()) {
                    // Remaining water is shown only while no order is still in progress
                    val hasActiveOrders = !orders.none { order ->
                        when (order.status) {
                            // Complete and Canceled orders do not block the display, but the other
                            // three statuses do.
                            OrderStatus.Complete,
                            OrderStatus.Canceled -> false
                            OrderStatus.Processing,
                            OrderStatus.DeliveryInProgress,
                            OrderStatus.AwaitingPickup -> true
                        }
                    }
                    if (hasActiveOrders.not()) {
                        var remaining = history.calcWaterHold()
                        var total = history.calcTolalWaterHold()

                        val percentage = run {
                            // Clamping keeps the divisor at least 1, so a zero or negative total
                            // cannot divide by zero; for example, total 0 becomes 1, remaining 5
                            // gives 5.0, and coerceIn caps that at 1.
                            if (total >= Int.MAX_VALUE) {
                                total = Int.MAX_VALUE - 1
                            } else if (total < 1) {
                                total = 1
                            }
                            remaining / total.toFloat()
                        }.coerceIn(0f..1f)

                        doInUiThread {
                            loadTask = Task.Inactive
                            state = RemainingWaterVState(percentage, remaining)
                            updateView()
                        }
                        // The early return keeps the null-state branch below from running after a
                        // result was published.
                        return@doInBackgroundAsTask
                    }
                }
                // Reached when the history is invalid or an active order exists.
                doInUiThread {
                    loadTask = Task.Inactive
                    state = null
                    updateView()
                }

            } catch (e: NotAuthorizedException) {
                // An authorization failure calls goToAuth instead of showing a toast.
                doInUiThread {
                    loadTask = Task.Inactive
                    goToAuth()
                }
            } catch (e: IoException) {
                doInUiThread {
                    loadTask = Task.Inactive
                    showErrorToast(getResString(R.string.connectionError))
                }
            } catch (e: Exception) {
                // The exception's message is shown directly as the toast, and nothing is logged.
                if (e is MessageException) {
                    doInUiThread {
                        loadTask = Task.Inactive
                        showErrorToast(e.message)
                    }
                    return@doInBackgroundAsTask
                }
                val logger = globalLogger
                if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // The logger's mutex is held while the warning is written and is released in
                    // finally even if implementLog throws.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(LogLevel.Warning, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                doInUiThread {
                    loadTask = Task.Inactive
                    showErrorToast(getResString(R.string.serverError))
                }
            }

        }.also { task ->
            this.loadTask = task
        }

    }

    /**
     * Closing the screen cancels a load that is still running.
     */
    override fun onClose() {
        if (loadTask.isActive) {
            loadTask.cancel()
        }
    }

}
