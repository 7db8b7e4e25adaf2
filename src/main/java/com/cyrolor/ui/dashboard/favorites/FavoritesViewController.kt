/*
 * Opening the controller clears its state, redraws the view, then fetches the current location,
 * favorite products and cart items in parallel on a background thread. Each outcome is posted back
 * to the UI thread: success stores a FavoritesVState and refreshes the view,
 * NotAuthorizedException calls goToAuth, and I/O, message and other failures show an error toast.
 * The background thread and every UI callback share one CloseableTaskScope, and each UI step first
 * checks that it is still open. Cancelling the Task registered with the controller closes that
 * scope, so callbacks already posted do nothing. Subclasses supply the navigation methods.
 */
package com.cyrolor.ui.dashboard.favorites

import com.cyrolor.R
import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.history.products.getFavoriteProducts
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.dashboard.favorites.view.FavoritesView

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.ViewController
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class FavoritesViewController : ViewController() {

    abstract fun goToAuth()
    abstract fun goToShop()

    override fun initView(): ColumnView = FavoritesView()

    override fun onOpen() = load()

    /**
     * Null while a load is running and after a failed load; it is set only on the UI thread, once
     * all three fetches have succeeded.
     */
    internal var state: FavoritesVState? = null

    fun load() {
        // Cleared before updateView so the view is redrawn without the previous load's data.
        state = null
        updateView()
        // Declared lateinit because the Task is created only after the thread starts, yet the
        // thread's finally block already refers to it.
        lateinit var task: Task
        // Closed by the Task's cancel, which makes every pending UI callback below skip its work.
        val taskScope = CloseableTaskScope()
        // Loads location, favorite products and cart items in the background
        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    try {
                        // The results are destructured in the same order as the lambdas: location,
                        // products, then cart items. An exception from any fetch goes to the catch
                        // blocks below.
                        val (location, products, cartItems) =
                            doInParallel(
                                { getCurrentLocation() },
                                { getFavoriteProducts() },
                                { getCartItems() }
                            )
                        if (taskScope.isOpen) {
                            // run() reads uiTask so the callback can unregister itself from the
                            // scope; it is registered with notifyTaskStarted just after
                            // doInUiThread returns.
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(object : Action {
                                override fun run() {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    // Checked again on the UI thread because the scope may have
                                    // been closed after the callback was posted.
                                    if (taskScope.isOpen) {
                                        state = FavoritesVState(products, cartItems, location)
                                        updateView()
                                    }
                                }
                            })
                            uiTask?.let { taskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: NotAuthorizedException) {
                        if (taskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(object : Action {
                                override fun run() {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen) goToAuth()
                                }
                            })
                            uiTask?.let { taskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: IoException) {
                        if (taskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(object : Action {
                                override fun run() {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen)
                                        showErrorToast(getResString(R.string.connectionError))
                                }
                            })
                            uiTask?.let { taskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: MessageException) {
                        if (taskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(object : Action {
                                override fun run() {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen)
                                        showErrorToast(e.message)
                                }
                            })
                            uiTask?.let { taskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: Exception) {
                        // Any other failure is logged at Warning level, with the logger's mutex
                        // held during the write, and is then shown to the user as a server error.
                        val logger = globalLogger
                        val level: LogLevel = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", e)
                            } finally {
                                mutex.release()
                            }
                        }
                        if (taskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(object : Action {
                                override fun run() {
                                    uiTask?.let { taskScope.notifyTaskFinished(it) }
                                    if (taskScope.isOpen)
                                        showErrorToast(getResString(R.string.serverError))
                                }
                            })
                            uiTask?.let { taskScope.notifyTaskStarted(it) }
                        }
                    }
                } finally {
                    // Runs after success and after every handled failure, removing the
                    // controller-level task on the UI thread.
                    doInUiThread(object : Action {
                        override fun run() {
                            this@FavoritesViewController.notifyTaskFinished(task)
                        }
                    })
                }
            }
        }
        try {
            // A NotNeededException from starting the thread is rethrown as a RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        // Cancelling stops the thread without blocking, ignores NotNeededException, and closes the
        // scope. The task is then registered with the controller through notifyTaskStarted.
        task = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                taskScope.close()
            }
        }.also { notifyTaskStarted(it) }
    }
}
