/*
 * Converts each status delivered by a callback-based task, running the conversion on a pool thread
 * and delivering results on the UI thread. convertAsync builds a Pipe over the source and picks a
 * task for each status. An IfSuccess converter goes to the background only for a success on the
 * pipe's first step, merged with an immediate InProgress, and otherwise runs inline. Any other
 * converter always runs in the background. makeAsync starts the worker thread and returns a Task
 * whose shared active flag gates callbacks; finish or cancel clears it, so later results are
 * dropped.
 */
package ic.design.task.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotNeededException
import ic.design.status.Status
import ic.design.status.funs.IfSuccess
import ic.design.task.Task
import ic.design.task.async.AsyncScope
import ic.design.task.atonce.AtOnce
import ic.design.task.funs.pipe.Pipe
import ic.design.task.funs.pipe.PipeScope
import ic.design.task.merge.Merge
import ic.ifaces.mutable.Mutable
import ic.parallel.annotations.BackgroundThread
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.pool.ThreadPool
import ic.struct.list.fromarray.ListFromArray
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun <SourceValue, Value> (((SourceValue) -> Unit) -> Task).convertAsync (
    @BackgroundThread
    @Skippable
    convert: (sourceValue: SourceValue) -> Value
): ((Value) -> Unit) -> Task {
    return Pipe(this, { sourceStatus ->
        if (convert is IfSuccess) {
            if (sourceStatus is Status.Success<*>) {
                // On the first step the caller sees InProgress at once, then the background
                // result, through one merged task.
                if (isFirst) {
                    val inProgress = AtOnce { Status.InProgress }
                    val inBackground = convert.makeAsync(sourceStatus, this)
                    Merge(
                        ListFromArray(
                            arrayOf(
                                inProgress,
                                inBackground
                            ),
                            true
                        )
                    )
                } else {
                    // Later successes convert synchronously on the calling thread, so no
                    // InProgress is emitted again.
                    val value = convert(sourceStatus)
                    AtOnce(value)
                }
            } else {
                // Non-success statuses pass through convert inline.
                AtOnce(convert(sourceStatus))
            }
        } else {
            convert.makeAsync(sourceStatus, this)
        }
    })
}

private fun <SourceValue, Value> ((SourceValue) -> Value).makeAsync (
    sourceValue: SourceValue,
    pipe: PipeScope
): ((Value) -> Unit) -> Task {
    return object : ((Value) -> Unit) -> Task {

        private val threadPool: ThreadPool = GlobalThreadPool

        /**
         * Null, so logTaskDebug writes nothing for these tasks.
         */
        private val debugName: String? = null

        override fun invoke (callback: (value: Value) -> Unit): Task {
            // The skip is caught right away, so the background work is always started
            return try {
                throw Skip.instance
            } catch (skip: Skip) {
                // Read and written by the UI-thread callbacks, isActive and cancel; once false,
                // queued results are ignored.
                var active = true
                val thread = threadPool.newThread {
                    val scope = object : AsyncScope<Value> {
                        override fun proceed(result: Value) {
                            doInUiThread {
                                if (active) {
                                    logTaskDebug(debugName, "proceed")
                                    callback(result)
                                }
                            }
                        }

                        override fun finish(result: Value) {
                            doInUiThread {
                                if (active) {
                                    logTaskDebug(debugName, "finish")
                                    active = false
                                    callback(result)
                                }
                            }
                        }
                    }
                    try {
                        val result = this@makeAsync(sourceValue)
                        // The last pipe step finishes and deactivates the task; earlier steps only
                        // proceed. A Skip from convert sends nothing and leaves active true.
                        if (pipe.isLast) {
                            scope.finish(result)
                        } else {
                            scope.proceed(result)
                        }
                    } catch (skipped: Skip) {}
                }
                object : Task {
                    override val isActive: Boolean get() {
                        val isActive = active
                        logTaskDebug(debugName, "isActive: $isActive")
                        return isActive
                    }
                    override fun cancel() {
                        // Cleared before stopping, so a result already posted to the UI thread is
                        // discarded; a NotNeededException from the stop is ignored.
                        active = false
                        try {
                            thread.stopNonBlockingOrThrow()
                        } catch (e: NotNeededException) {}
                    }
                }
            }
        }

    }
}

// Writes a debug line with the "Task" tag, only for tasks that have a debug name
private fun logTaskDebug (debugName: String?, event: String) {
    if (debugName == null) return
    val logger = globalLogger
    val level = LogLevel.Debug
    if (!logger.isLogLevelEnabled(level)) return
    // Holds the logger's mutex around the write, releasing it in finally even if implementLog
    // throws.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, "Task", "$debugName $event")
    } finally {
        mutex.release()
    }
}
