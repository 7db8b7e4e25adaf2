package pribetor.orders.ui.impl

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutletByIdOrNull
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.status.failure.StandardFailure
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.orders.ui.OrdersViewController

/**
 * Cancels any load still running, then fetches the outlet for outletId on a pooled background
 * thread and hands the result, or the matching failure route, to the UI thread. The new task is
 * stored in loadOutletTask before updateView runs, so the view sees it as active.
 */
internal fun OrdersViewController.loadOutlet() {

    // Cancelling the earlier task closes its scope, so any UI callback it already posted finds the
    // scope closed and leaves outlet and navigation alone.
    val currentTask = loadOutletTask
    if (currentTask.isActive) {
        currentTask.cancel()
    }

    // Every UI callback below checks this scope first; cancel closes it, which turns all of them
    // into no-ops.
    val taskScope = CloseableTaskScope()

    // Read by the isActive getter; set to false by cancel or, once the background work ends, on
    // the UI thread.
    var isTaskActive = true

    // No debug name is given to this task, so its state is not logged
    val debugName: String? = null

    val thread = GlobalThreadPool.newThread {
        try {
            val scope: TaskScope = taskScope
            try {
                // A null outletId gives a null outlet without any fetch; getOutletByIdOrNull may
                // also return null.
                val outlet = outletId?.let { getOutletByIdOrNull(it) }
                if (scope.isOpen) {
                    // The posted callback refers to its own handle, hence the lateinit task. It
                    // spins in 16 ms steps until this flag is set, so notifyTaskFinished can never
                    // reach the scope before notifyTaskStarted.
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Wait until the scope has been told that the UI task started
                        while (!isNotified) sleep(16)
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            this@loadOutlet.loadOutletTask = Task.Inactive
                            this@loadOutlet.outlet = outlet
                            updateView()
                        }
                    }
                    // Register the task first, then release the waiting callback; swapping these
                    // two lines would let it finish before it is started.
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: NotAuthorizedException) {
                // Auth failure sends the user to the auth screen instead of showing an outlet.
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            this@loadOutlet.loadOutletTask = Task.Inactive
                            goToAuth()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: IoException) {
                // I/O failures are reported as a connection failure.
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            this@loadOutlet.loadOutletTask = Task.Inactive
                            goBackWithFailure(StandardFailure.Connection)
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: MessageException) {
                // The exception's message is carried into the failure shown on going back.
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            this@loadOutlet.loadOutletTask = Task.Inactive
                            goBackWithFailure(StandardFailure.Message(e.message))
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: Exception) {
                // Any other exception is logged at Warning level and reported as an unknown
                // failure.
                if (scope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            val logger = globalLogger
                            if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                                // With message "boom" the text is "\nboom\n" followed by the stack
                                // trace; with a null message it is "\n" plus the trace.
                                val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                                val mutex = logger.mutex
                                mutex.seize()
                                try {
                                    logger.implementLog(LogLevel.Warning, "Uncaught", text)
                                } finally {
                                    mutex.release()
                                }
                            }
                            this@loadOutlet.loadOutletTask = Task.Inactive
                            goBackWithFailure(StandardFailure.Unknown)
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
        } finally {
            // Runs even if the scope was closed, so isActive turns false only after the thread's
            // work is over.
            doInUiThread { isTaskActive = false }
        }
    }

    loadOutletTask = object : Task {

        override val isActive: Boolean get() {
            val isActive = isTaskActive
            // debugName is null here, so this logging branch is skipped.
            if (debugName != null) {
                val logger = globalLogger
                if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                    val text = "$debugName isActive: $isActive"
                    val mutex = logger.mutex
                    mutex.seize()
                    try {
                        logger.implementLog(LogLevel.Debug, "Task", text)
                    } finally {
                        mutex.release()
                    }
                }
            }
            return isActive
        }

        override fun cancel() {
            try {
                // A NotNeededException from stopping the thread is ignored so the scope still gets
                // closed.
                thread.stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Closing the scope makes any callback already queued on the UI thread skip its work.
            taskScope.close()
            isTaskActive = false
        }
    }

    updateView()
}
