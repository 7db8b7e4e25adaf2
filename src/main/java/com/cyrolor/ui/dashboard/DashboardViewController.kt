/*
 * Builds the dashboard screen from child controllers for banners, address, remaining water,
 * current orders, notifications and favorites. The children's navigation callbacks forward to
 * abstract methods that a subclass implements. The host drives the screen through resume and
 * pause: resume reloads the data sections and resumes notifications, while pause stops only
 * notifications. On open, a background thread fetches outlets and hands them to the UI thread for
 * a Firebase token upload, and a closeable task scope records whether that work is still wanted.
 */
package com.cyrolor.ui.dashboard

import androidx.fragment.app.FragmentManager
import com.cyrolor.data.response.order.Order
import com.cyrolor.io.auth.uploadFirebaseTokenForOutlets
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.view.banners.BannersViewController
import com.cyrolor.ui.dashboard.address.AddressViewController
import com.cyrolor.ui.dashboard.currentorders.CurrentOrdersViewController
import com.cyrolor.ui.dashboard.favorites.FavoritesViewController
import com.cyrolor.ui.dashboard.notifs.NotificationsViewController
import com.cyrolor.ui.dashboard.remainingwater.RemainingWaterViewController
import com.cyrolor.ui.dashboard.view.DashboardView
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.ViewController
import ic.gui.view.group.stack.StackView
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.pausable.Pausable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * The class is Pausable so the host can resume and pause it. Subclasses supply the navigation
 * targets, the fragment manager and the support popup.
 */
abstract class DashboardViewController : ViewController(), Pausable {

    val bannersViewController = BannersViewController()

    lateinit var addressViewController: AddressViewController

    init {
        addressViewController = object : AddressViewController() {
            override fun goToAuth() = this@DashboardViewController.goToAuth()
            // The getter forwards on every read, so the address section always sees the
            // dashboard's current fragment manager.
            override val parentFragmentManager get() = this@DashboardViewController.parentFragmentManager
            // A location change reloads the banners, the address itself and the water, orders and
            // favorites sections, but not notifications.
            override fun onLocationChanged() {
                bannersViewController.reload()
                addressViewController.load()
                remainingWaterViewController.load()
                currentOrdersViewController.load()
                favoritesViewController.load()
            }
        }
    }

    val remainingWaterViewController = object : RemainingWaterViewController() {
        override fun goToAuth() = this@DashboardViewController.goToAuth()
    }
    val currentOrdersViewController = object : CurrentOrdersViewController() {
        override fun goToAuth() = this@DashboardViewController.goToAuth()
        override fun goToOrder(outletId: String, order: Order) = this@DashboardViewController.goToOrder(outletId, order)
        override fun goToRateOrder(order: Order) = this@DashboardViewController.goToRateOrder(order)
    }
    val notificationsViewController = object : NotificationsViewController() {
        override fun goToNotifications() = this@DashboardViewController.goToNotifications()
        override fun goToNotification(notification: Notification) = this@DashboardViewController.goToNotification(notification)
    }
    val favoritesViewController = object : FavoritesViewController() {
        override fun goToAuth() = this@DashboardViewController.goToAuth()
        override fun goToShop() = this@DashboardViewController.goToShop()
    }

    abstract fun goToAuth()
    abstract fun goToOrder(outletId: String, order: Order)
    abstract fun goToRateOrder(order: Order)
    abstract fun goToProfile()
    abstract fun goToNotifications()
    abstract fun goToNotification(notification: Notification)
    abstract fun goToShop()

    protected abstract val parentFragmentManager: FragmentManager

    override fun initView(): StackView = DashboardView()

    /**
     * Refreshes the view first and then reloads each data section. Orders get updateLayout before
     * load. Banners are not reloaded here, only on a location change.
     */
    override fun resume() {
        updateView()
        addressViewController.load()
        remainingWaterViewController.load()
        currentOrdersViewController.updateLayout()
        currentOrdersViewController.load()
        favoritesViewController.load()
        notificationsViewController.resume()
    }

    /**
     * Pairs with the notificationsViewController.resume() call in resume; no other child is
     * paused.
     */
    override fun pause() {
        notificationsViewController.pause()
    }

    /**
     * Lets outside code refresh only the current orders section after order history changes,
     * without a full resume.
     */
    fun notifyOrdersHistoryChanged() = currentOrdersViewController.load()

    abstract fun openSupportPopup()

    // Loads the outlets in the background and uploads the Firebase token for them on the UI thread
    override fun onOpen() {
        // The scope stays open until cancel below closes it. Both the background thread and the
        // posted UI action check it, so nothing is uploaded after it closes.
        val scope = CloseableTaskScope()
        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val outlets = getOutlets(false)
                    if (scope.isOpen()) {
                        // Declared before doInUiThread so the action can read it. If the action
                        // runs before the assignment finishes, it sees null and skips
                        // notifyTaskFinished.
                        var task: Cancelable? = null
                        task = doInUiThread(object : Action {
                            override fun run() {
                                val startedTask = task
                                if (startedTask != null) scope.notifyTaskFinished(startedTask)
                                // Checked again on the UI thread, because the scope may have
                                // closed between posting the action and running it.
                                if (scope.isOpen()) uploadFirebaseTokenForOutlets(outlets.copyToKotlinMutableList())
                            }
                        })
                        val uiTask = task
                        // Registers the posted UI action with the scope so the scope can account
                        // for it.
                        if (uiTask != null) scope.notifyTaskStarted(uiTask)
                    }
                } catch (e: Exception) {
                    // Any failure while fetching outlets or posting the action is logged at
                    // Warning and then swallowed, so the background thread ends without
                    // rethrowing.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        // The global logger is cast to Mutable to hold its mutex while writing.
                        // The release sits in finally so an exception from implementLog cannot
                        // leave the mutex held.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", e)
                        } finally {
                            mutex.release()
                        }
                    }
                }
            }
        }
        try {
            // A NotNeededException here means the thread was already running; it is reported as a
            // RuntimeException instead.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        object : Task {
            /**
             * If cancel is invoked, stopping a thread that is no longer running is ignored, and
             * the scope closes regardless so that a pending UI action skips the upload.
             */
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                }
                scope.close()
            }
        }
    }

}
