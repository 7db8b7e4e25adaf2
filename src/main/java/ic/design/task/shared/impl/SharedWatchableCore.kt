/*
 * Coordinates one loading job and a cache for a set of status watchers. Each new watcher is
 * answered from the cache according to its own policy, and loadTask keeps a new load from starting
 * while one is active. Loaded statuses fan out through onNewStatus, where a failure falls back to
 * cached values for watchers whose policy accepts them.
 */
package ic.design.task.shared.impl

import ic.base.escape.skip.Skip
import ic.design.status.Status
import ic.design.status.Status.Failed
import ic.design.status.Status.InProgress
import ic.design.status.Status.Success
import ic.design.task.Task
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.cache.Cache0
import ic.util.cache.ext.get
import ic.util.cache.policy.CachePolicy
import ic.util.cache.policy.CacheResult.Accept
import ic.util.cache.policy.CacheResult.AcceptButLoadInBackground
import ic.util.cache.policy.CacheResult.AcceptIfFailed
import ic.util.cache.policy.CacheResult.Reject

class SharedWatchableCore<Value, Failure> constructor (
    val debugName: String?,
    private val cache: Cache0<Value>,
    val sourceJob: ((Status<Value, Failure>) -> Unit) -> Task
) {

    private val watchers: EditableSet<Watcher<Value, Failure>> = DefaultEditableSet()

    /**
     * Starts inactive and is replaced on each load; its isActive decides whether another load must
     * start.
     */
    private var loadTask: Task = Task.Inactive

    operator fun invoke(
        cachePolicy: CachePolicy<Value>,
        effect: (Status<Value, Failure>) -> Any?
    ): Task {
        val watcher = Watcher(cachePolicy, effect)
        watchers.add(watcher)
        // Active while the watcher is registered; cancelling unregisters it
        val task = object : Task {
            override val isActive: Boolean get() = watchers.contains(watcher)
            override fun cancel() {
                watchers.remove_2(watcher)
            }
        }

        // For example, a Reject result shows InProgress and starts a load only if none is running;
        // the watcher then receives that load's statuses through onNewStatus.
        when (val result = cache.get(cachePolicy)) {

            is Accept -> {
                watcher.effect(Success(result.value))
            }

            is AcceptIfFailed,
            is Reject -> {
                watcher.effect(InProgress)
                startLoadingIfNeeded()
            }

            is AcceptButLoadInBackground -> {
                watcher.effect(Success(result.value))
                // Starts a background load unless one is already running; its Success goes to all
                // watchers through onNewStatus.
                if (!loadTask.isActive) refresh { }
            }

        }

        return task
    }

    private fun startLoadingIfNeeded() {
        if (loadTask.isActive) return
        startLoading()
    }

    private fun startLoading() {
        // Every status from the job, including InProgress, is routed to all current watchers.
        loadTask = sourceJob { newStatus -> onNewStatus(newStatus) }
    }

    fun reload() {
        // Unlike startLoadingIfNeeded, this cancels a running load, so a fresh one always starts.
        if (loadTask.isActive) loadTask.cancel()
        startLoading()
    }

    /**
     * Replaces any running load with one whose statuses go only to the given effect, except
     * Success, which is also cached and broadcast; the returned task is that load.
     */
    val refresh: ((Status<Value, Failure>) -> Any?) -> Task get() = { effect ->
        if (loadTask.isActive) loadTask.cancel()
        loadTask = sourceJob { newStatus ->
            effect(newStatus)
            if (newStatus is Success<Value>) onNewStatus(newStatus)
            Unit
        }
        loadTask
    }

    private fun onNewStatus(status: Status<Value, Failure>) {
        when (status) {

            is InProgress -> {
                // Iterating a copy lets an effect add or cancel watchers without disturbing the
                // loop.
                val watchersList = watchers.copyToList()
                for (index in 0L until watchersList.length) {
                    watchersList.get(index).effect(status)
                }
            }

            is Success<Value> -> {
                cache.value = status.value

                val watchersList = watchers.copyToList()
                for (index in 0L until watchersList.length) {
                    watchersList.get(index).effect(status)
                }
            }

            is Failed<Failure> -> {
                val watchersList = watchers.copyToList()
                for (index in 0L until watchersList.length) {
                    val watcher = watchersList.get(index)
                    // A failed load keeps showing a cached value to any watcher whose policy
                    // accepts one in some form; only Reject passes the failure through.
                    when (val result = cache.get(watcher.cachePolicy)) {
                        is Accept -> watcher.effect(Success(result.value))
                        is AcceptIfFailed -> watcher.effect(Success(result.value))
                        is AcceptButLoadInBackground -> watcher.effect(Success(result.value))
                        is Reject -> watcher.effect(status)
                    }
                }
            }

        }
    }

    /**
     * Writes the cache and broadcasts at once, without touching a running load.
     */
    fun set(value: Value) {
        cache.value = value
        val status = Success(value)
        val watchersList = watchers.copyToList()
        for (index in 0L until watchersList.length) {
            watchersList.get(index).effect(status)
        }
    }

    fun notifyWatchers() {
        try {
            // valueOrSkip throws Skip when the cache is empty, so nothing is sent then; here the
            // effect is called through forceInvoke rather than the plain call used by the other
            // broadcasts.
            val status = Success(cache.valueOrSkip)
            val watchersList = watchers.copyToList()
            for (index in 0L until watchersList.length) {
                watchersList.get(index).effect.forceInvoke(status)
            }
        } catch (_: Skip) {}
    }

    fun clear() {
        // Cancelling first keeps a pending load from refilling the cache after it is cleared.
        if (loadTask.isActive) loadTask.cancel()
        cache.clear()
    }

}
