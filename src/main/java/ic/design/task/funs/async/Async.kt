package ic.design.task.funs.async

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.annotations.BackgroundThread
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool

/**
 * Invokes [callback] with [initialValue] immediately, then runs [doInBackground] in a background thread
 * of the [GlobalThreadPool] and, unless cancelled in the meantime, invokes [callback] in the UI thread
 * with the computed result.
 *
 * @return a [Cancelable] that stops the background thread and drops the pending callback.
 */
@UiThread
fun <Result> async (
    initialValue: Result,
    @BackgroundThread doInBackground: () -> Result,
    @UiThread callback: (Result) -> Any?
): Cancelable {

    // 1st call executes immediately:
    callback(initialValue)

    val scope = CloseableTaskScope()

    var isActive = true

    val thread = GlobalThreadPool.newThread {

        try {

            val result: Result = doInBackground()

            if (scope.isOpen) {

                var isNotified = false

                // lateinit because the UI block needs its own handle to report itself finished.
                lateinit var task: Cancelable

                task = doInUiThread {

                    // Wait until the task has been registered in the scope
                    while (!isNotified) {
                        // doInUiThread returns its handle before notifyTaskStarted runs, so
                        // without this wait the task could be reported finished before it was
                        // registered.
                        sleep(16)
                    }

                    // cancel may close the scope after this block was queued, and the callback is
                    // then dropped.
                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task = task)
                        callback(result)
                    }

                }

                scope.notifyTaskStarted(task)

                isNotified = true

            }

        }
        finally {
            // Cleared in the UI thread, even when doInBackground throws.
            doInUiThread { isActive = false }
        }

    }

    return object: Task {

        override val isActive get() = isActive

        override fun cancel() {

            // NotNeededException is ignored so cancel still closes the scope when the thread needs
            // no stopping.
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}

            scope.close()

            isActive = false

        }

    }

}


/**
 * Curried form: nothing runs, not even the initial callback, until the returned function is called
 * with a callback.
 */
@UiThread
fun <Result> async (
    initialValue: Result,
    @BackgroundThread doInBackground: () -> Result
): ((Result) -> Any?) -> Task = { callback: (Result) -> Any? ->

    // 1st call executes immediately:
    callback(initialValue)

    val scope = CloseableTaskScope()

    var isActive = true

    val thread = GlobalThreadPool.newThread {

        try {

            val result: Result = doInBackground()

            if (scope.isOpen) {

                var isNotified = false

                lateinit var task: Cancelable

                task = doInUiThread {

                    // Wait until the task has been registered in the scope
                    while (!isNotified) {
                        sleep(16)
                    }

                    if (scope.isOpen) {
                        scope.notifyTaskFinished(task = task)
                        callback(result)
                    }

                }

                scope.notifyTaskStarted(task)

                isNotified = true

            }

        }
        finally {
            doInUiThread { isActive = false }
        }

    }

    object: Task {

        override val isActive get() = isActive

        override fun cancel() {

            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}

            scope.close()

            isActive = false

        }

    }

}
