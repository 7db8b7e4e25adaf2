/*
 * Fetches the current location on a pooled background thread and applies the outcome on the UI
 * thread, replacing an active loadAddressTask with a new Task that can stop that thread. Each
 * success or error outcome is posted through launchInUiThread, which runs its action only while
 * the CloseableTaskScope is open, so closing the scope in cancel() discards results that arrive
 * late. The isTaskActive flag is cleared on the UI thread when the worker ends, or at once by
 * cancel().
 */
package pribetor.home.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.home.HomeViewController
import java.util.concurrent.atomic.AtomicBoolean

// Runs the action in the UI thread once the task has been registered in the scope, if the scope is still open
private inline fun TaskScope.launchInUiThread (crossinline action: () -> Unit) {
    if (!isOpen) return
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread {
        // Spins in 16 ms steps until notifyTaskStarted has run, so notifyTaskFinished is never
        // reported before the start of the same task.
        while (!isNotified.get()) sleep(16)
        // Checked again because the scope may close while this block waits in the UI queue.
        if (isOpen) {
            notifyTaskFinished(task)
            action()
        }
    }
    notifyTaskStarted(task)
    isNotified.set(true)
}

private fun log (level: LogLevel, tag: String, message: Any?) {
    val logger = globalLogger
    if (logger.isLogLevelEnabled(level)) {
        // For a Throwable the message line, when present, is followed by the full stack trace.
        val text = if (message is Throwable) {
            "\n" + (message.message?.let { "$it\n" } ?: "") + message.stackTraceToString()
        } else {
            message.toString()
        }
        // The mutex keeps implementLog calls from different threads from interleaving.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, text)
        } finally {
            mutex.release()
        }
    }
}

fun HomeViewController.loadLocation() {
    with (loadAddressTask) {
        // Cancelling the previous load first stops an older request from updating the views after
        // this one.
        if (isActive) cancel()
    }

    val taskScope = CloseableTaskScope()

    val debugName: String? = null

    var isTaskActive: Boolean = true

    val thread = GlobalThreadPool.newThread {

        // Posted to the UI thread so the flag is written on the same thread that runs cancel() and
        // the views.
        fun finish() = doInUiThread { isTaskActive = false }

        with (taskScope) {
            try {
                val location = getCurrentLocation()
                launchInUiThread {
                    this@loadLocation.location = location
                    updateAllViews()
                }
            }
            catch (e: NotAuthorizedException) {
                launchInUiThread { goToAuth() }
            }
            catch (e: IoException) {
                launchInUiThread { showErrorToast(getResString(R.string.connectionError)) }
            }
            catch (e: MessageException) {
                launchInUiThread { showErrorToast(e.message) }
            }
            catch (e: Exception) {
                // Unexpected failures are logged with their stack trace before the generic server
                // error is shown.
                log(LogLevel.Warning, "Uncaught", e)
                launchInUiThread { showErrorToast(getResString(R.string.serverError)) }
            }
            finally {
                finish()
            }
        }

    }

    loadAddressTask = object : Task {

        override val isActive: Boolean get() {
            val isActive = isTaskActive
            if (debugName != null) {
                log(LogLevel.Debug, "Task", "$debugName isActive: $isActive")
            }
            return isActive
        }

        override fun cancel() {
            with (thread) {
                try {
                    // NotNeededException is ignored so cancel() can still close the scope and
                    // clear the flag.
                    stopNonBlockingOrThrow()
                } catch (e: NotNeededException) {}
            }
            with (taskScope) {
                // After closing, queued launchInUiThread blocks skip their actions.
                close()
            }
            isTaskActive = false
        }

    }

}
