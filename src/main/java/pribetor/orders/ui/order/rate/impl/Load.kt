/*
 * Loads the rate-order template answers off the UI thread and hands them to the view controller.
 * load registers a Task with the controller's task scope, runs the request on a pool thread, and
 * posts either the answer update or an error toast back to the UI thread through a private
 * closeable scope. Cancelling stops the thread and closes that scope, so posted actions that have
 * not run yet are skipped.
 */
package pribetor.orders.ui.order.rate.impl

import com.cyrolor.io.orders.rate.getRateOrderTemplateAnswers
import com.cyrolor.ui.common.toast.showErrorToast

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import pribetor.orders.ui.order.rate.RateOrderViewController

// Posts the action to the UI thread; it waits until the scope has been notified
// about the started task and runs only if the scope is still open.
private fun TaskScope.launchInUiThreadIfOpen(action: () -> Unit) {
    if (!isOpen) return
    var isNotified = false
    lateinit var uiTask: Cancelable
    uiTask = doInUiThread {
        // The posted block can start before notifyTaskStarted below returns; waiting in 16 ms
        // steps until the flag is set keeps notifyTaskFinished from reaching the scope before the
        // start notice.
        while (!isNotified) sleep(16)
        if (isOpen) {
            notifyTaskFinished(uiTask)
            action()
        }
    }
    notifyTaskStarted(uiTask)
    isNotified = true
}

internal fun RateOrderViewController.load() {

    val thisTaskScope: TaskScope = this

    lateinit var task: Task

    val taskScope = CloseableTaskScope()

    var isTaskActive = true

    val thread = GlobalThreadPool.newThread {

        try {

            try {

                val scope: TaskScope = taskScope

                try {

                    val answers = getRateOrderTemplateAnswers(isBad = isBad)

                    scope.launchInUiThreadIfOpen {

                        thisVc.answers = answers

                        updateAllViews()

                    }

                } catch (e: Exception) { scope.launchInUiThreadIfOpen {

                    showErrorToast()

                }}

            } finally {
                // Placed in finally so the controller's scope hears that the task finished on
                // success and on failure alike.
                doInUiThread { thisTaskScope.notifyTaskFinished(task) }
            }

        } finally {
            doInUiThread { isTaskActive = false }
        }

    }

    task = object : Task {

        val debugName: String? = null

        override val isActive: Boolean get() {
            val result = isTaskActive
            val name = debugName
            if (name != null) {
                val logger = globalLogger
                val level = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", "$name isActive: $result")
                    } finally {
                        mutex.release()
                    }
                }
            }
            return result
        }

        override fun cancel() {
            // A NotNeededException from stopping is swallowed so that the scope is still closed
            // and the flag still cleared.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            taskScope.close()
            isTaskActive = false
        }

    }

    thisTaskScope.notifyTaskStarted(task)

}
