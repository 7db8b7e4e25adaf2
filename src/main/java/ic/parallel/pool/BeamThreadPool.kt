/*
 * Runs thread bodies on at most maxThreadsCount worker threads, which are taken from
 * sourceThreadPool on the first newThread call. A Thread returned here does not run by itself:
 * starting it appends it to the threads queue, and each worker loops, removing the head under the
 * pool mutex and sleeping when the queue is empty. The same mutex guards the queue and
 * sourceThreads. A worker also checks whether sourceThreads still refers to its own list, which
 * tells it whether stopAll has retired it. Waiting for these threads and asking isCurrentThread
 * throw RuntimeException.
 */
package ic.parallel.pool

import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.NotNeededException
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.getGlobalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

class BeamThreadPool(
    private val sourceThreadPool: ThreadPool = GlobalThreadPool,
    private val maxThreadsCount: Int
) : ThreadPool, Mutable {

    /**
     * Null until the first newThread call and again after stopAll; a non-null value means a worker
     * set exists.
     */
    private var sourceThreads: List<Thread>? = null

    override val mutex = Mutex()

    private val threads: EditableList<Thread> = DefaultEditableList()

    /**
     * Refers to the pool inside the anonymous Thread object, where this is the Thread.
     */
    private inline val thisPool: BeamThreadPool get() = this

    override fun newThread(effect: () -> Unit): Thread {
        mutex.seize()
        try {
            // Workers are created once, under the mutex, so concurrent first calls cannot create
            // two sets.
            if (sourceThreads == null) {
                val list = DefaultEditableList<Thread>()
                for (i in 0 until maxThreadsCount) {
                    list.add(
                        sourceThreadPool.newThread {
                            // Each source thread keeps taking queued threads and running them
                            while (true) {
                                thisPool.mutex.seize()
                                val thread = try {
                                    try {
                                        // Removing index 0 makes the queue first-in first-out; on
                                        // an empty queue the IndexOutOfBoundsException is turned
                                        // into null.
                                        thisPool.threads.removeOrThrow(0)
                                    } catch (e: IndexOutOfBoundsException) {
                                        null
                                    }
                                } finally {
                                    thisPool.mutex.release()
                                }
                                if (thread == null) {
                                    // Sleeping on an empty queue keeps the worker from spinning on
                                    // the pool mutex.
                                    sleep(64)
                                    continue
                                }
                                try {
                                    // The queued thread's body runs on this worker, which is
                                    // blocked until it finishes.
                                    thread.runBlocking()
                                } catch (e: Throwable) {
                                    thisPool.mutex.seize()
                                    // stopAll sets sourceThreads to null, and a later first call
                                    // builds a new list, so a worker whose list is no longer
                                    // current treats the failure as its signal to exit.
                                    val isStopped = try {
                                        thisPool.sourceThreads !== list
                                    } finally {
                                        thisPool.mutex.release()
                                    }
                                    if (isStopped) break
                                    // Any other failure is logged as a warning with its message
                                    // and stack trace, and the worker keeps polling.
                                    val globalLogger: Logger = getGlobalLogger()
                                    val level: LogLevel = LogLevel.Warning
                                    if (globalLogger.isLogLevelEnabled(level)) {
                                        val message = "\n" + "${e.message?.let { "$it\n" } ?: ""}${e.stackTraceToString()}"
                                        val loggerMutex = (globalLogger as Mutable).mutex
                                        loggerMutex.seize()
                                        try {
                                            globalLogger.implementLog(level, "Uncaught", message)
                                        } finally {
                                            loggerMutex.release()
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
                // Published only after every worker has been created, still inside the mutex.
                sourceThreads = list
            }
        } finally {
            mutex.release()
        }
        return object : Thread() {

            init {
                onInit()
            }

            /**
             * Starting only enqueues this thread; a worker picks it up later, in order of
             * starting.
             */
            override fun implStartNonBlocking() {
                thisPool.mutex.seize()
                try {
                    threads.add(this)
                } finally {
                    thisPool.mutex.release()
                }
            }

            override fun implWaitFor() {
                throw RuntimeException()
            }

            override fun toDoInBackground() {
                effect()
            }

            /**
             * Removes this thread only while it is still queued; a thread already taken by a
             * worker is not found and keeps running.
             */
            override fun implStopNonBlocking() {
                thisPool.mutex.seize()
                try {
                    val length = threads.length
                    var index = 0L
                    // The length is read once, and the loop stops right after the removal, so
                    // indexes shifted by it are never visited.
                    while (index < length) {
                        if (threads.get(index) == this) {
                            threads.remove(index)
                            break
                        }
                        index++
                    }
                } finally {
                    thisPool.mutex.release()
                }
            }

            override val isCurrentThread: Boolean get() = throw RuntimeException()
        }
    }

    /**
     * Stops every worker without blocking, then clears sourceThreads and the queue, so the next
     * newThread creates a fresh worker set.
     */
    override fun stopAll() {
        mutex.seize()
        try {
            val sourceThreads = this.sourceThreads
            if (sourceThreads != null) {
                val length = sourceThreads.length
                var index = 0L
                while (index < length) {
                    val sourceThread = sourceThreads.get(index)
                    try {
                        (sourceThread as Stoppable).stopNonBlockingOrThrow()
                    } catch (e: NotNeededException) {
                        // A worker reporting that no stop is needed aborts stopAll, leaving
                        // sourceThreads and the queue unchanged; the finally still frees the
                        // mutex.
                        throw RuntimeException()
                    }
                    index++
                }
            }
            this.sourceThreads = null
            threads.empty()
        } finally {
            mutex.release()
        }
    }

}
