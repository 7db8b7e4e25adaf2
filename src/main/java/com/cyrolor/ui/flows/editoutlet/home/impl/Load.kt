/*
 * Loads an outlet's address on a background thread and applies it to the edit-home screen's state;
 * on failure it shows an error and leaves the screen. The work is registered as a task in the
 * controller's own task scope. Cancelling that task stops the thread and closes a private scope,
 * so UI blocks the worker has already queued do nothing. Results reach the UI only through
 * launchInUiThread, which checks that the scope is open both before posting and when the posted
 * block runs. Each failure type gets its own reaction: a connection toast, logout with
 * authorization, a popup, or a message toast.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.R
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.getaddr.EditImpossibleException
import com.cyrolor.io.outlets.getaddr.getOutletAddress
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State
import com.cyrolor.ui.flows.editoutlet.home.popups.editimpossible.EditImpossiblePopup
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action in the UI thread as a task of this scope, only while the scope is open.
private fun TaskScope.launchInUiThread(action: () -> Unit) {
    // When the scope is already closed nothing is posted, so a cancelled load cannot change the
    // screen.
    if (!isOpen) return
    var isNotified = false
    lateinit var uiTask: Cancelable
    uiTask = doInUiThread {
        // Waits until the task has been registered in the scope
        while (!isNotified) sleep(16)
        if (isOpen) {
            // The posted block is reported finished before the action runs, so the scope no longer
            // tracks it while the action executes.
            notifyTaskFinished(uiTask)
            action()
        }
    }
    notifyTaskStarted(uiTask)
    // This is set only after registration, so the UI block can never report finishing before its
    // start has been reported.
    isNotified = true
}

internal fun EditHomeOutletViewController.load() {
    // Without an outlet id the function returns at once and isWaiting is left unchanged.
    val outletId = this.outletId ?: return
    isWaiting = true
    val thisTaskScope: TaskScope = this
    lateinit var task: Task
    // This is a private scope for the worker's UI callbacks and is separate from the controller's
    // scope; cancel closes it.
    val taskScope = CloseableTaskScope()
    // The worker's final step writes this on the UI thread, cancel also writes it, and isActive
    // reads it.
    var isTaskActive = true
    val thread = GlobalThreadPool.newThread {
        try {
            val scope: TaskScope = taskScope
            try {
                try {
                    val outletAddress = getOutletAddress(
                        outletId = outletId
                    )
                    scope.launchInUiThread {
                        isWaiting = false
                        // Missing floor or entrance becomes an empty string, intercom code and
                        // lift are passed through unchanged, and house details are always set as
                        // Apartment.
                        state = state.copy(
                            region = outletAddress.region,
                            city = outletAddress.city,
                            street = outletAddress.street,
                            houseNumber = outletAddress.houseNumber,
                            apartmentNumber = outletAddress.apartmentNumber,
                            houseDetails = State.HouseDetails.Apartment(
                                floor = outletAddress.floor ?: "",
                                entrance = outletAddress.entrance ?: "",
                                intercomCode = outletAddress.intercomCode,
                                hasLift = outletAddress.hasLift
                            )
                        )
                    }
                } catch (e: IoException) {
                    scope.launchInUiThread {
                        showErrorToast(
                            getResString(R.string.connectionError)
                        )
                        goBack()
                    }
                } catch (e: NotAuthorizedException) {
                    // Logout runs blocking on the worker thread, before navigation to
                    // authorization is posted.
                    logoutBlocking()
                    scope.launchInUiThread {
                        goToAuthorization()
                    }
                } catch (e: EditImpossibleException) {
                    scope.launchInUiThread {
                        window.openPopup(
                            popup = object : EditImpossiblePopup() {
                                // Closing the popup also leaves the screen.
                                override fun onClose() { goBack() }
                            }
                        )
                    }
                } catch (e: MessageException) {
                    scope.launchInUiThread {
                        showErrorToast(e.message)
                        goBack()
                    }
                } catch (e: Exception) {
                    // Any other exception is logged at Warning while holding the logger mutex. The
                    // message is a newline, then the exception message plus a newline if there is
                    // one, then the stack trace.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", message)
                        } finally {
                            mutex.release()
                        }
                    }
                    scope.launchInUiThread {
                        showErrorToast(
                            getResString(R.string.serverError)
                        )
                        goBack()
                    }
                }
            } finally {
                // Whatever the outcome, including success, the task is reported finished to the
                // controller scope. Because this is an inner finally, it is posted before
                // isTaskActive is cleared.
                doInUiThread { thisTaskScope.notifyTaskFinished(task) }
            }
        } finally {
            doInUiThread { isTaskActive = false }
        }
    }
    task = object : Task {
        private val debugName: String? = null
        override val isActive: Boolean
            get() {
                val result = isTaskActive
                if (debugName != null) {
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Debug
                    if (logger.isLogLevelEnabled(level)) {
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Task", "$debugName isActive: $result")
                        } finally {
                            mutex.release()
                        }
                    }
                }
                return result
            }
        override fun cancel() {
            // NotNeededException from the stop call is ignored, so cancel carries on to close the
            // scope.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Closing the private scope makes any pending launchInUiThread block skip its action.
            taskScope.close()
            isTaskActive = false
        }
    }
    // Registering the task with the controller's scope lets that scope cancel the load.
    thisTaskScope.notifyTaskStarted(task)
}
