/*
 * Builds the home screen from child controllers for banners, remaining water, current orders,
 * notifications and recommendations, each wired to navigation callbacks from the host. On open, a
 * pool thread fetches outlets and posts a UI-thread step that uploads the Firebase token for them.
 * A CloseableTaskScope tracks that step, and the work is exposed as loadOutletsTask so onClose can
 * cancel it. resume redraws views, starts the location load and reloads three children, while
 * pause affects notifications only.
 */
package pribetor.home

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.cyrolor.io.auth.uploadFirebaseTokenForOutlets
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.notif.Notification
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.vc.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.pausable.Pausable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import pribetor.common.ui.banners.BannersViewController
import pribetor.home.impl.loadLocation
import pribetor.home.notifs.NotificationsViewController
import pribetor.home.orders.CurrentOrdersViewController
import pribetor.home.recommended.RecommendedViewController
import pribetor.home.remainingwater.RemainingWaterViewController
import pribetor.home.view.View
import pribetor.orders.model.Order

class HomeViewController(
    val activity: Activity,
    val parentFragmentManager: FragmentManager?,
    val goToAuth: () -> Unit,
    val goToShop: () -> Unit,
    val goToProfile: () -> Unit,
    val goToOrder: (Order) -> Unit,
    val goToOrders: () -> Unit,
    val goToRateOrder: (Order) -> Unit,
    val goToNotifications: () -> Unit,
    val goToNotification: (Notification) -> Unit,
    val openSupportPopup: () -> Unit,
) : ViewController(), Pausable {

    var location: PribeTorLocation? = null

    val bannersViewController = BannersViewController(activity = activity)

    val remainingWaterViewController = RemainingWaterViewController(
        goToAuth = goToAuth
    )

    val currentOrdersViewController = CurrentOrdersViewController(
        activity = activity,
        goToAuth = goToAuth,
        goToOrders = goToOrders,
        goToOrder = goToOrder,
        goToRateOrder = goToRateOrder,
    )

    val notificationsViewController = NotificationsViewController(
        goToNotifications = goToNotifications,
        goToNotification = goToNotification,
    )

    val favoritesViewController = RecommendedViewController(
        goToAuth = goToAuth,
        goToShop = goToShop
    )

    override fun initView() = View()

    /**
     * Public and starts inactive; onClose cancels whatever task is stored here at that time.
     */
    var loadAddressTask: Task = Task.Inactive

    /**
     * Replaced with a live task on each onOpen.
     */
    private var loadOutletsTask: Task = Task.Inactive

    override fun onClose() {
        // The isActive check keeps cancel from being called on a task that has already finished or
        // was never started.
        loadAddressTask.apply { if (isActive) cancel() }
        loadOutletsTask.apply { if (isActive) cancel() }
    }

    override fun resume() {
        // Views are redrawn from current state before the loads below start.
        updateAllViews()

        loadLocation()

        remainingWaterViewController.load()
        currentOrdersViewController.load()
        favoritesViewController.load()

        notificationsViewController.resume()
    }

    override fun pause() {
        notificationsViewController.pause()
    }

    override fun onOpen() {
        // Closing this scope in cancel() makes both later scope.isOpen checks fail, so no UI step
        // is posted or run after the screen closes.
        val scope = CloseableTaskScope()
        // Cleared in the finally block through the UI thread, so it turns false whether the fetch
        // succeeded or threw.
        var isTaskActive = true
        // Loads the outlets in the background and uploads the Firebase token for them
        val thread = GlobalThreadPool.newThread {
            try {
                try {
                    val outlets = getOutlets(false)
                    // If the scope closed during the fetch, nothing is posted to the UI thread.
                    if (scope.isOpen) {
                        var isNotified = false
                        // lateinit because the lambda must refer to the Cancelable it is being
                        // assigned to.
                        lateinit var task: Cancelable
                        task = doInUiThread {
                            // Waits until the task has been registered in the scope
                            while (!isNotified) { sleep(16) }
                            // Checked again because cancel may close the scope after posting but
                            // before this block runs.
                            if (scope.isOpen) {
                                scope.notifyTaskFinished(task)
                                uploadFirebaseTokenForOutlets(outlets.copyToKotlinMutableList())
                            }
                        }
                        // The flag is set only after registration, so notifyTaskFinished can never
                        // precede notifyTaskStarted.
                        scope.notifyTaskStarted(task)
                        isNotified = true
                    }
                } catch (e: Exception) {
                    val logger = getGlobalLogger()
                    if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                        val message = e.message
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        // The logger mutex is held around implementLog so concurrent writes do not
                        // interleave.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(LogLevel.Warning, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                }
            } finally {
                doInUiThread { isTaskActive = false }
            }
        }
        loadOutletsTask = object : Task {
            override val isActive get() = isTaskActive
            override fun cancel() {
                // NotNeededException is ignored so that cancel still closes the scope and clears
                // the flag.
                try {
                    (thread as Stoppable).stopNonBlockingOrThrow()
                } catch (e: NotNeededException) {}
                scope.close()
                // Marks the task inactive at once rather than waiting for the worker's finally
                // block.
                isTaskActive = false
            }
        }
    }

}
