/*
 * Keeps a dashboard widget showing the unviewed-notification count and the newest notifications
 * while it is resumed. resume subscribes to the count, and each update cancels any earlier load
 * and starts a background thread. That thread fetches a portion of notifications, trims it to what
 * fits the screen, and hands the result or an error toast back to the UI thread. Each UI callback
 * is tracked by a per-load CloseableTaskScope and rechecks it, so a load cancelled by a newer
 * update or by pause never touches state.
 */
package com.cyrolor.ui.dashboard.notifs

import com.cyrolor.R
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.dashboard.notifs.view.NotificationsView
import ic.android.storage.res.getResString
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.pausable.Pausable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.ext.copy.copyLimit
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class NotificationsViewController : ViewController(), Pausable {

    /**
     * Unviewed count and trimmed notification list from the latest successful load; null until one
     * finishes.
     */
    var state: NotificationsVState? = null

    /**
     * Cleared on the UI thread whenever a load ends, whether it succeeded or failed.
     */
    var isUpdating = false

    private var listenTask: Task? = null

    /**
     * Handle for the load in flight; cancelling it stops its thread and closes its scope.
     */
    private var loadNotificationsTask: Task? = null

    override fun initView() = NotificationsView(this)

    override fun resume() {

        listenTask = inboxApi.listenUnviewedNotificationsCount(true) { _unviewedNotificationsCount ->

            val unviewedNotificationsCount = _unviewedNotificationsCount.toInt()

            // Fewer notifications fit on short screens
            val maxNotificationsCount = if (
                (

                    screenHeight - topDecorHeight - bottomDecorHeight - 50 <

                        582 +

                        128

                )
            )
                // The threshold is 582 + 128 = 710. A screen 800 high with 100 of decor gives 800
                // - 100 - 50 = 650, which is below 710, so one notification is kept; a height of
                // 900 gives 750, so two are kept.
                1
            else
                2

            // A newer count supersedes the previous load, so that load is cancelled before another
            // starts.
            loadNotificationsTask?.cancel()

            // Each load gets its own scope; once cancel closes it, isOpen turns false and pending
            // callbacks skip their work.
            val scope = CloseableTaskScope()

            val thread = object : Thread() {

                override fun toDoInBackground() {

                    try {

                        val portion = inboxApi.getNotificationsPortion(null)

                        // Keeps at most maxNotificationsCount entries, the value captured when
                        // this load started.
                        val list = portion.notifications.copyLimit(maxNotificationsCount.toLong())

                        if (scope.isOpen) {

                            var task: Cancelable? = null

                            // The handle is captured so the callback can report itself finished to
                            // the scope; it is registered as started right after posting.
                            task = doInUiThread {

                                val finishedTask = task

                                if (finishedTask != null) scope.notifyTaskFinished(finishedTask)

                                // Rechecked on the UI thread because the load may have been
                                // cancelled after the callback was posted.
                                if (scope.isOpen) {

                                    isUpdating = false

                                    this@NotificationsViewController.state =

                                        NotificationsVState(

                                            unviewedNotificationsCount,

                                            list

                                        )

                                    updateView()

                                }

                            }

                            val startedTask = task

                            if (startedTask != null) scope.notifyTaskStarted(startedTask)

                        }

                    } catch (e: IoException) {

                        if (scope.isOpen) {

                            var task: Cancelable? = null

                            task = doInUiThread {

                                val finishedTask = task

                                if (finishedTask != null) scope.notifyTaskFinished(finishedTask)

                                if (scope.isOpen) {

                                    isUpdating = false

                                    showErrorToast(getResString(R.string.connectionError))

                                }

                            }

                            val startedTask = task

                            if (startedTask != null) scope.notifyTaskStarted(startedTask)

                        }

                    } catch (e: MessageException) {

                        if (scope.isOpen) {

                            var task: Cancelable? = null

                            task = doInUiThread {

                                val finishedTask = task

                                if (finishedTask != null) scope.notifyTaskFinished(finishedTask)

                                if (scope.isOpen) {

                                    isUpdating = false

                                    // The exception's own message is shown, unlike the fixed
                                    // strings used for IO and other failures.
                                    showErrorToast(e.message)

                                }

                            }

                            val startedTask = task

                            if (startedTask != null) scope.notifyTaskStarted(startedTask)

                        }

                    } catch (e: Exception) {

                        val logger = globalLogger

                        val level: LogLevel = LogLevel.Warning

                        if (logger.isLogLevelEnabled(level)) {

                            // Logging is serialized on the logger's mutex, which requires
                            // globalLogger to implement Mutable; otherwise the cast throws.
                            val mutex = (logger as Mutable).mutex

                            mutex.seize()

                            try {

                                logger.implementLog(level, "Uncaught", e)

                            } finally {

                                mutex.release()

                            }

                        }

                        if (scope.isOpen) {

                            var task: Cancelable? = null

                            task = doInUiThread {

                                val finishedTask = task

                                if (finishedTask != null) scope.notifyTaskFinished(finishedTask)

                                if (scope.isOpen) {

                                    isUpdating = false

                                    showErrorToast(getResString(R.string.serverError))

                                }

                            }

                            val startedTask = task

                            if (startedTask != null) scope.notifyTaskStarted(startedTask)

                        }

                    }

                }

            }

            try {

                // A NotNeededException from the blocking start is rethrown as a RuntimeException
                // out of the count listener.
                thread.startBlockingOrThrowNotNeeded()

            } catch (e: NotNeededException) {

                throw RuntimeException("Service is already started")

            }

            loadNotificationsTask = object : Task {

                override fun cancel() {

                    try {

                        // Stopping is non-blocking and ignored if the thread no longer runs;
                        // closing the scope then makes any posted callback skip its update.
                        thread.stopNonBlockingOrThrowNotNeeded()

                    } catch (e: NotNeededException) {}

                    scope.close()

                }

            }

        }

    }

    override fun pause() {

        // The !! requires resume to have set listenTask, so calling pause without a prior resume
        // throws.
        listenTask!!.cancel()

        listenTask = null

        loadNotificationsTask?.cancel()

        loadNotificationsTask = null

    }

    /**
     * Navigation hooks left to subclasses, such as the one built by the factory function.
     */
    abstract fun goToNotifications()

    abstract fun goToNotification(notification: Notification)

    override fun onOpen() {}

    override fun onClose() {}

}
