/*
 * Loads the order history on a pool thread and keeps only orders that are still in progress or
 * completed and awaiting a rating. It sorts them for the dashboard and publishes them to the view
 * on the UI thread. Errors become navigation to auth or error toasts, and unexpected exceptions
 * are also logged as warnings. A new load or closing the controller cancels the running one: it
 * stops the thread and closes its task scope, so UI callbacks already queued by a stale load do
 * nothing. Click handlers look up orders by id in the last published list.
 */
package pribetor.home.orders

import android.app.Activity

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.showErrorToast

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.find
import ic.struct.list.List
import ic.struct.list.ext.copy.copyFilter
import ic.struct.list.ext.copy.copySort
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import pribetor.home.orders.impl.compareOrdersForDashboard
import pribetor.home.orders.view.View
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

class CurrentOrdersViewController(

    val activity: Activity,
    val goToAuth: () -> Unit,
    val goToOrders: () -> Unit,
    val goToOrder: (Order) -> Unit,
    val goToRateOrder: (Order) -> Unit

) : ViewController() {

    override fun initView(): View = View(this)

    lateinit var pageIndicator: View

    private var loadTask: Task? = null

    /**
     * Null until the first successful load; it is written only on the UI thread.
     */
    var orders: List<Order>? = null

    fun load() {
        // Cancelling first means at most one load can publish results.
        loadTask?.cancel()
        val taskScope = CloseableTaskScope()
        // Read through loadTask.isActive; it becomes false when the thread finishes or the task is
        // cancelled.
        var isLoadActive = true
        val thread = GlobalThreadPool.newThread {
            try {
                try {
                    val loadedOrders = getOrdersHistory()
                        .copyFilter { order ->
                            when (order.status) {
                                OrderStatus.Processing, OrderStatus.AwaitingPickup, OrderStatus.DeliveryInProgress -> true
                                // A completed order appears only while it still needs a rating.
                                OrderStatus.Complete -> order.toRate
                                OrderStatus.Canceled -> false
                            }
                        }
                        .copySort { a, b -> compareOrdersForDashboard(a, b) }
                    // Going through the scope means that once the scope is closed, the result is
                    // dropped instead of overwriting orders.
                    taskScope.launchInUiThread {
                        orders = loadedOrders
                        updateView()
                    }
                }
                catch (ex: NotAuthorizedException) {
                    taskScope.launchInUiThread {
                        goToAuth()
                    }
                }
                catch (ex: IoException) {
                    taskScope.launchInUiThread {
                        showErrorToast(R.string.connectionError.getResString())
                    }
                }
                catch (ex: MessageException) {
                    taskScope.launchInUiThread {
                        showErrorToast(ex.message)
                    }
                }
                catch (ex: Exception) {
                    val logger = globalLogger
                    if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                        val text = "\n" + (ex.message?.let { "$it\n" } ?: "") + ex.stackTraceToString()
                        // The mutex is released in finally, so a throwing implementLog cannot
                        // leave the logger seized.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(LogLevel.Warning, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    taskScope.launchInUiThread {
                        showErrorToast(R.string.serverError.getResString())
                    }
                }
            } finally {
                doInUiThread { isLoadActive = false }
            }
        }
        loadTask = object : Task {
            override val isActive: Boolean get() = isLoadActive
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrow()
                } catch (ex: NotNeededException) {
                    // The thread has already stopped
                }
                // Closing the scope makes any pending launchInUiThread callback skip its action.
                taskScope.close()
                isLoadActive = false
            }
        }
    }

    /**
     * Does nothing if the scope is already closed. The posted callback busy-waits in 16 ms steps
     * until notifyTaskStarted has run, so notifyTaskFinished never comes before it. It checks
     * isOpen again because the scope can close between posting and running.
     */
    private fun TaskScope.launchInUiThread(action: () -> Unit) {
        if (!isOpen) return
        var isNotified = false
        lateinit var task: Cancelable
        task = doInUiThread {
            // Wait until the scope has been told about this task
            while (!isNotified) sleep(16L)
            if (isOpen) {
                notifyTaskFinished(task)
                action()
            }
        }
        notifyTaskStarted(task)
        isNotified = true
    }

    var itemIndex: Long = 0L

    /**
     * Does nothing if no list is loaded yet or no order has that id.
     */
    internal fun onClickRateOrder(orderId: String) {
        orders?.find { it.orderId == orderId }?.let { order ->
            goToRateOrder(order)
        }
    }

    internal fun onClickOrder(orderId: String) {
        orders?.find { it.orderId == orderId }?.let { order ->
            goToOrder(order)
        }
    }

    /**
     * Stops the load so no callback reaches the view after it closes.
     */
    override fun onClose() {
        loadTask?.cancel()
        loadTask = null
    }

}
