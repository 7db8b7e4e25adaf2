package ic.parallel.beam

import ic.base.escape.skip.Skip
import ic.base.throwables.NotNeededException
import ic.ifaces.hascount.HasCount
import ic.parallel.beam.impl.BeamThread
import ic.parallel.mutex.Mutex
import ic.parallel.thread.impl.StopThread
import ic.service.nonblockingstart.NonBlockingStartService
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

abstract class Beam(): NonBlockingStartService(false) {

    /**
     * Guards nextActionIndex and threads; every read or change of either in this class happens
     * between seize and release.
     */
    private val beamMutex = Mutex()

    /**
     * Next index to hand out; it only grows, so each index is claimed at most once.
     */
    private var nextActionIndex = 0L

    /**
     * Called on a worker thread once per claimed index; calls from different workers run
     * concurrently and in no fixed order.
     */
    protected abstract fun BeamThread.toDoInParallel(actionIndex: Long)

    protected abstract val maxThreadsCount: Int

    /**
     * Upper bound on the indices handed out; with the default, workers keep claiming indices until
     * they are stopped.
     */
    protected open val maxActionsCount: Long get() = Long.MAX_VALUE

    /**
     * Workers started and not yet out of their loop; when it becomes empty, the beam is finished.
     */
    private val threads: EditableSet<BeamThread> = DefaultEditableSet()

    private val thisBeam: Beam get() = this

    override fun implStartNonBlocking() {
        // Read once, so every worker compares against the same bound.
        val actionsCount = maxActionsCount
        var threadsCount = maxThreadsCount.toLong()
        // Never start more workers than actions: with 8 threads and 3 actions, only 3 workers are
        // created.
        if (threadsCount >= actionsCount) {
            threadsCount = actionsCount
        }
        // With no worker started, none would report completion, so finish here.
        if (threadsCount == 0L) {
            notifyFinished()
            return
        }
        var i = 0L
        // Held for the whole start loop, so workers already running block at their own seize until
        // every worker is registered; otherwise the first worker to exit could find threads empty
        // and finish the beam early.
        beamMutex.seize()
        try {
            while (i < threadsCount) {
                val thread = object : BeamThread(thisBeam) {

                    // Each thread takes the next free action index until all actions are taken or it is asked to stop
                    override fun toDoInBackground() {
                        val thisThread = this
                        var noMoreThreads = false
                        var actionIndex: Long
                        try {
                            while (true) {
                                // A stop request is checked only between actions and does not
                                // interrupt a running action.
                                if (thisThread.toStop) {
                                    throw Skip()
                                }
                                beamMutex.seize()
                                actionIndex = try {
                                    // Yields the current value, then increments: 0 to the first
                                    // caller, 1 to the next.
                                    nextActionIndex.also {
                                        nextActionIndex ++
                                    }
                                } finally {
                                    beamMutex.release()
                                }
                                // Once the counter passes the bound, every later claim also fails,
                                // so each worker exits after one extra increment.
                                if (actionIndex >= actionsCount) {
                                    throw Skip()
                                }
                                thisThread.toDoInParallel(
                                    actionIndex = actionIndex
                                )
                            }
                        } catch (skip: Skip) {
                            // Normal exit: deregister, and if this was the last worker, finish the
                            // beam after releasing the mutex.
                            beamMutex.seize()
                            try {
                                threads.remove_2(thisThread)
                                // Uses count when the set provides it, otherwise counts by
                                // iterating.
                                val remainingCount = if (threads is HasCount) {
                                    threads.count
                                } else {
                                    var counter = 0L
                                    threads.forEach { counter ++ }
                                    counter
                                }
                                if (remainingCount == 0L) {
                                    noMoreThreads = true
                                }
                            } finally {
                                beamMutex.release()
                            }
                            if (noMoreThreads) {
                                this@Beam.notifyFinished()
                            }
                        } catch (t: Throwable) {
                            // Same deregistration on failure, so a failing worker does not keep
                            // the beam from finishing; the throwable is then rethrown on this
                            // worker.
                            beamMutex.seize()
                            try {
                                threads.remove_2(thisThread)
                                val remainingCount = if (threads is HasCount) {
                                    threads.count
                                } else {
                                    var counter = 0L
                                    threads.forEach { counter ++ }
                                    counter
                                }
                                if (remainingCount == 0L) {
                                    noMoreThreads = true
                                }
                            } finally {
                                beamMutex.release()
                            }
                            if (noMoreThreads) {
                                this@Beam.notifyFinished()
                            }
                            throw t
                        }
                    }

                }
                beamMutex.seize()
                try {
                    threads.add(thread)
                } finally {
                    beamMutex.release()
                }
                try {
                    // A freshly built thread reporting NotNeededException is turned into a
                    // RuntimeException.
                    thread.startBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                    throw RuntimeException("Service is already started")
                }
                i ++
            }
        } finally {
            beamMutex.release()
        }
    }

    /**
     * Asks every registered worker except the given one to stop, without waiting. The set is
     * copied under the mutex and the stops are issued after releasing it, because a stopping
     * worker removes itself from threads under that same mutex. Workers throwing
     * NotNeededException are skipped.
     */
    internal fun stopAllThreadsNonBlocking(except: BeamThread? = null) {
        beamMutex.seize()
        val threadsCopy: List<BeamThread> = try {
            val list: EditableList<BeamThread> = DefaultEditableList()
            threads.forEach { thread ->
                if (thread !== except) {
                    list.add(thread)
                }
            }
            list
        } finally {
            beamMutex.release()
        }
        for (index in 0L until threadsCopy.length) {
            try {
                threadsCopy.get(index).stopNonBlockingOrThrowNotNeeded()
            } catch (ignored: NotNeededException) {}
        }
    }

    override fun implStopNonBlocking() {
        stopAllThreadsNonBlocking()
    }

    /**
     * Waits on a snapshot, so a worker that removes itself meanwhile is still waited for.
     */
    override fun implWaitFor() {
        try {
            beamMutex.seize()
            val threadsCopy = try {
                threads.copyToList()
            } finally {
                beamMutex.release()
            }
            for (index in 0L until threadsCopy.length) {
                threadsCopy.get(index).waitFor()
            }
        } catch (stop: StopThread) {
            // If the waiting thread is itself told to stop, it asks all workers to stop without
            // waiting for them, then propagates the stop.
            beamMutex.seize()
            val threadsCopy = try {
                threads.copyToList()
            } finally {
                beamMutex.release()
            }
            for (index in 0L until threadsCopy.length) {
                try {
                    threadsCopy.get(index).stopNonBlockingOrThrowNotNeeded()
                } catch (ignored: NotNeededException) {}
            }
            throw StopThread
        }
    }

}
