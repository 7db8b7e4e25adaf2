/*
 * AsyncEffect builds a function that takes a status callback, runs a blocking action on a pool
 * thread and returns a Task handle for that run. The callback gets InProgress at once on the
 * calling thread. The action's outcome then goes through an AsyncScope that posts to the UI thread
 * and drops the result once the run is inactive. A local `active` flag links the worker, the scope
 * and the returned Task: finish and cancel both clear it, so nothing reaches the callback after
 * either. Exceptions of type Thrown become Failed through catch, and any other exception
 * propagates on the worker thread.
 */
package ic.design.task.async

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.NotNeededException
import ic.design.status.Status
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.pool.ThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Thrown is reified so that the `t !is Thrown` check can run at runtime, and both lambdas are
 * crossinline because they are called from inside the object and the thread body.
 */
inline fun <reified Thrown: Throwable, Failure> AsyncEffect (
    crossinline catch: (Thrown) -> Failure,
    @Blocking crossinline action: () -> Unit
) : ((Status<Unit, Failure>) -> Any?) -> Task {
    val threadPool: ThreadPool = GlobalThreadPool
    return object : ((Status<Unit, Failure>) -> Any?) -> Task {
        /**
         * The logging branches in proceed, finish and isActive run only when this name is
         * non-null.
         */
        val debugName: String? = null
        override fun invoke (callback: (Status<Unit, Failure>) -> Any?) : Task {
            val debugName = debugName
            // InProgress is sent synchronously, before the worker thread is created; a Skip thrown
            // by the callback is swallowed so that the action still starts.
            try {
                @Suppress("UNCHECKED_CAST")
                callback(Status.InProgress as Status<Unit, Failure>)
            } catch (skip: Skip) {}
            // This flag is shared by the worker thread, the UI-thread callbacks and the returned
            // Task.
            var active = true
            val thread = threadPool.newThread {
                val scope = object : AsyncScope<Status<Unit, Failure>> {
                    override fun proceed (result: Status<Unit, Failure>) {
                        // The active check runs on the UI thread, so a result posted before a
                        // cancel but run after it is dropped.
                        doInUiThread {
                            if (active) {
                                if (debugName != null) {
                                    val logger = globalLogger
                                    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                                        val message = "$debugName proceed"
                                        // The logger is cast to Mutable so that its mutex can
                                        // serialize implementLog calls.
                                        val mutex = (logger as Mutable).mutex
                                        mutex.seize()
                                        try {
                                            logger.implementLog(LogLevel.Debug, "Task", message)
                                        } finally {
                                            mutex.release()
                                        }
                                    }
                                }
                                callback(result)
                            }
                        }
                    }
                    override fun finish (result: Status<Unit, Failure>) {
                        doInUiThread {
                            if (active) {
                                if (debugName != null) {
                                    val logger = globalLogger
                                    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                                        val message = "$debugName finish"
                                        val mutex = (logger as Mutable).mutex
                                        mutex.seize()
                                        try {
                                            logger.implementLog(LogLevel.Debug, "Task", message)
                                        } finally {
                                            mutex.release()
                                        }
                                    }
                                }
                                // The flag is cleared before the callback runs, so isActive
                                // already reads false inside the callback and any later result is
                                // ignored.
                                active = false
                                callback(result)
                            }
                        }
                    }
                }
                // Wraps plain results into Status.Success
                val successScope = object : AsyncScope<Unit> {
                    override fun proceed (result: Unit) {
                        scope.proceed(Status.Success(result))
                    }
                    override fun finish (result: Unit) {
                        scope.finish(Status.Success(result))
                    }
                }
                // If the action returns normally, the callback receives Success(Unit); a failure
                // comes only from an exception.
                try {
                    action()
                    successScope.finish(Unit)
                }
                catch (t: Throwable) {
                    // Only Thrown is turned into a failure, anything else propagates
                    if (t !is Thrown) throw t
                    scope.finish(Status.Failed(catch(t)))
                }
            }
            return object : Task {
                /**
                 * The getter returns the current flag and, when a debug name is set, logs the
                 * value it read.
                 */
                override val isActive get() = active.also {
                    if (debugName != null) {
                        val logger = globalLogger
                        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                            val message = "$debugName isActive: $it"
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(LogLevel.Debug, "Task", message)
                            } finally {
                                mutex.release()
                            }
                        }
                    }
                }
                /**
                 * The flag is cleared first, so results still queued for the UI thread are
                 * dropped; a NotNeededException from stopping the thread is ignored.
                 */
                override fun cancel() {
                    active = false
                    try {
                        (thread as Stoppable).stopNonBlockingOrThrow()
                    } catch (e: NotNeededException) {}
                }
            }
        }
    }
}
