/*
 * Submits the rating answers on a pool thread, then switches to the UI thread to either leave the
 * screen with success or refresh the views and show an error toast. The previous submit is
 * cancelled first, and the new task is stored in submitTask. A CloseableTaskScope ties the parts
 * together: closing it in cancel() makes any pending UI callback do nothing.
 */
package pribetor.orders.ui.order.rate.impl

import com.cyrolor.io.orders.rate.justRatedOrderId2
import com.cyrolor.io.orders.rate.rateOrder
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.copy.copyToList
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import pribetor.orders.ui.order.rate.RateOrderViewController

fun RateOrderViewController.onClickSubmit() {

    // Snapshot of the selections, so later taps do not change what this request sends.
    val answers = selectedAnswersIds.copyToList()

    // Only one submit runs at a time; cancelling the old task closes its scope, so its result is
    // dropped.
    submitTask?.cancel()

    val taskScope = CloseableTaskScope()

    // Shared with the Task below and cleared on the UI thread when the worker ends, or by
    // cancel().
    var isActive = true

    val thread = GlobalThreadPool.newThread {

        try {

            try {

                rateOrder(orderId2, isBad, answers, customAnswer)

                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    // The callback may start before notifyTaskStarted runs on this thread, so it
                    // waits until isNotified is set, and the scope sees started before finished.
                    task = doInUiThread {
                        // Wait until the scope has been told about this task
                        while (!isNotified) sleep(16)
                        // Checked again because cancel() may close the scope between the request
                        // returning and this callback running.
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            submitTask = null
                            justRatedOrderId2 = orderId2
                            goBackWithSuccess()
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }

            } catch (e: Exception) {
                // Only an Exception from rateOrder lands here; other throwables go to the outer
                // catch.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            submitTask = null
                            updateAllViews()
                            showErrorToast()
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
            }

        } catch (t: Throwable) {
            // The flag is cleared even when the worker dies, before the throwable propagates.
            doInUiThread { isActive = false }
            throw t
        }
        doInUiThread { isActive = false }

    }


    submitTask = object : Task {

        val debugName: String? = null

        override val isActive: Boolean get() {
            val value = isActive
            if (debugName != null) {
                val logger: Logger = globalLogger
                val level = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", "$debugName isActive: $value")
                    } finally {
                        mutex.release()
                    }
                }
            }
            return value
        }

        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            taskScope.close()
            isActive = false
        }

    }
    // Runs after submitTask is assigned, so views redrawn here see the new task.
    updateAllViews()

}
