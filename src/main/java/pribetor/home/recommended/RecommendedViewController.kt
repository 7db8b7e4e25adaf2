/*
 * Fetches the current location, favorite products and cart items together on a background thread
 * and shows them, or sends the user to auth or shows an error toast when the fetch fails. load()
 * clears the state, cancels any earlier load, then starts a thread whose outcome is posted to the
 * UI thread. Each posted action is registered with a scope created for that load, so closing the
 * scope turns a late action into a no-op. loadTask wraps the thread and a shared flag so the next
 * load() can cancel it.
 */
package pribetor.home.recommended

import com.cyrolor.R
import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.history.products.getFavoriteProducts
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.vc.ViewController
import ic.gui.view.container.group.column.ColumnView
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.home.recommended.view.View

class RecommendedViewController(
    val goToAuth: () -> Unit,
    val goToShop: () -> Unit,
) : ViewController() {

    override fun initView(): ColumnView = View()

    /**
     * Every opening restarts the load from scratch.
     */
    override fun onOpen() = load()

    /**
     * The load in flight; cleared by the UI action that finishes it and used by the next load() to
     * cancel it.
     */
    private var loadTask: Task? = null

    /**
     * Set to null at the start of every load and filled only on success, so a failed load leaves
     * it null.
     */
    internal var state: FavoritesVState? = null

    fun load() {

        state = null

        // The view is refreshed with no data before the new fetch starts.
        updateViewAtOnce()

        // Cancelling closes the old scope, so the old load's pending UI action cannot overwrite
        // this load's state.
        loadTask?.cancel()

        // A fresh scope per load; the isOpen checks below tie each result to this load only.
        val scope = CloseableTaskScope()

        // Shared by the thread's finally block and the Task below; either one can set it false.
        var isTaskActive = true

        GlobalThreadPool.newThread {
            try {
                try {
                    doInParallel(
                        { getCurrentLocation() },
                        { getFavoriteProducts() },
                        { getCartItems() }
                    ).let { (location, products, cartItems) ->
                        if (!scope.isOpen) return@newThread
                        // The UI action waits until the scope has been notified about its start
                        var isNotified = false
                        // lateinit because the posted lambda must refer to the handle that
                        // doInUiThread returns.
                        lateinit var task: Cancelable
                        task = doInUiThread {
                            // Polls every 16 ms until notifyTaskStarted has run, so finished is
                            // never reported before started.
                            while (!isNotified) sleep(16)
                            // The scope may have been closed between posting and running, so this
                            // is checked again here.
                            if (!scope.isOpen) return@doInUiThread
                            scope.notifyTaskFinished(task)
                            loadTask = null
                            // Built from the three results in the order they were passed to
                            // doInParallel.
                            state = FavoritesVState(
                                products = products,
                                cartItems = cartItems,
                                location = location
                            )
                            updateViewAtOnce()
                        }
                        scope.notifyTaskStarted(task)
                        isNotified = true
                    }
                } catch (e: NotAuthorizedException) {
                    if (!scope.isOpen) return@newThread
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (!scope.isOpen) return@doInUiThread
                        scope.notifyTaskFinished(task)
                        loadTask = null
                        // A NotAuthorizedException hands control to the auth callback instead of
                        // showing a toast.
                        goToAuth()
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                } catch (e: IoException) {
                    if (!scope.isOpen) return@newThread
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (!scope.isOpen) return@doInUiThread
                        scope.notifyTaskFinished(task)
                        loadTask = null
                        // An IoException is reported with a generic connection message.
                        showErrorToast(getResString(R.string.connectionError))
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                } catch (message: MessageException) {
                    if (!scope.isOpen) return@newThread
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (!scope.isOpen) return@doInUiThread
                        scope.notifyTaskFinished(task)
                        loadTask = null
                        // A MessageException shows its own message text.
                        showErrorToast(message.message)
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                } catch (e: Exception) {
                    val logger = globalLogger
                    if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                        val errorMessage = e.message
                        // A message "timeout" gives "\ntimeout\n" followed by the stack trace; a
                        // null message gives "\n" followed by the trace.
                        val text = "\n" + (if (errorMessage == null) "" else errorMessage + "\n") + e.stackTraceToString()
                        // The logger is cast to Mutable, and its lock is held while the entry is
                        // written.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(LogLevel.Warning, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    if (!scope.isOpen) return@newThread
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (!scope.isOpen) return@doInUiThread
                        scope.notifyTaskFinished(task)
                        loadTask = null
                        showErrorToast(getResString(R.string.serverError))
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } finally {
                // Runs on success and on every failure; it is posted to the UI thread, so isActive
                // turns false only once that post runs.
                doInUiThread { isTaskActive = false }
            }
        }.let { thread ->
            loadTask = object : Task {
                override val isActive get() = isTaskActive

                override fun cancel() {

                    try {
                        // NotNeededException means the thread has already finished; it is ignored
                        // so the scope still gets closed.
                        thread.stopNonBlockingOrThrow()
                    } catch (e: NotNeededException) {
                        // The thread has already stopped
                    }

                    // Closing the scope makes any UI action that is already posted return without
                    // touching state.
                    scope.close()

                    isTaskActive = false
                }

            }
        }

    }

}
