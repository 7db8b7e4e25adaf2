/*
 * Starts a cached load in which a fresh cache entry answers at once and a miss either joins or
 * starts one source task per key. A per-key CacheStatus, guarded by its own mutex, holds the
 * running task and the callbacks waiting on it. When the task completes, it stores the output in
 * the cache, clears the task and the callbacks under the mutex, and then notifies every callback
 * it copied. Each step writes a verbose log line when that level is enabled.
 */
package ic.design.task.cache.impl

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex
import ic.struct.collection.ext.copy.copyToList
import ic.struct.map.editable.EditableMap
import ic.util.cache.Cache
import ic.util.load.LoadMode
import ic.util.log.LogLevel
import ic.util.log.globalLogger

inline fun <
    Input : Any, Output : Any, Failure : Any, Progress, CacheKey : Any
> JobWithFailureAndProgress<Input, Output, Failure, Progress>.startWithCacheFirst(
    cache: Cache<CacheKey, Output>,
    cacheStatuses: EditableMap<CacheKey, CacheStatus<Output, Failure, Progress>>,
    input: Input,
    loadMode: LoadMode.CacheFirst,
    callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>,
    cacheKey: CacheKey
): Task? {
    // Only its hash code is used, to tell the log lines of one call apart
    val mutex = Mutex()
    val logger = globalLogger
    if (logger.isLogLevelEnabled(LogLevel.Verbose)) {
        val loggerMutex = logger.mutex
        loggerMutex.seize()
        try {
            logger.implementLog(LogLevel.Verbose, "StartWithCacheFirst", "${mutex.hashCode()} start")
        } finally {
            loggerMutex.release()
        }
    }
    // Reuses the status of this key or creates a new one
    val cacheStatus = cacheStatuses.getAndReplace(cacheKey) { it ?: CacheStatus() }
    val cacheStatusMutex = cacheStatus.mutex
    // The cache read, the callback registration and the task start all happen under this mutex.
    // Because onSuccess writes the cache before it takes the mutex, a caller either sees the new
    // entry or is already in the list that onSuccess copies, so no caller is left waiting.
    cacheStatusMutex.seize()
    try {
        try {
            callback.notifySuccess(
                cache.getOrThrow(
                    key = cacheKey,
                    maxAge = loadMode.expireDuration
                )
            )
            // On a hit no task is started and no callback is registered, so the caller gets no
            // Task.
            return null
        } catch (nee: NotExistsException) { }
        cacheStatus.callbacks.add(callback)
        // Callers waiting for the same key share one running source task
        if (cacheStatus.currentTask == null) {
            // Only the first caller that misses reaches this branch. Later callers for the same
            // key only add their callback until the task finishes and resets currentTask to null.
            cacheStatus.currentTask = start(
                input = input,
                callback = object :
                    BaseJobCallbackWithFailureAndProgress<Output, Failure, Progress>()
                {
                    override val isProgressEnabled: Boolean get() = true

                    override fun onProgress(progress: Progress) {
                        callback.notifyProgress(progress = progress)
                    }

                    override fun onFailure(failure: Failure) {
                        val logger = globalLogger
                        if (logger.isLogLevelEnabled(LogLevel.Verbose)) {
                            val loggerMutex = logger.mutex
                            loggerMutex.seize()
                            try {
                                logger.implementLog(LogLevel.Verbose, "StartWithCacheFirst", "${mutex.hashCode()} onFailure")
                            } finally {
                                loggerMutex.release()
                            }
                        }
                        val cacheStatusMutex = cacheStatus.mutex
                        cacheStatusMutex.seize()
                        val callbacks = try {
                            // Resetting currentTask lets the next miss for this key start a fresh
                            // source task instead of joining the finished one.
                            cacheStatus.currentTask = null
                            // The list is copied and emptied under the mutex, so a callback added
                            // after this point belongs to the next task and is not notified of
                            // this failure.
                            cacheStatus.callbacks.copyToList().also {
                                cacheStatus.callbacks.empty()
                            }
                        } finally {
                            cacheStatusMutex.release()
                        }
                        // Notifying after the mutex is released means a callback that starts
                        // another load for this key does not wait on this status's mutex.
                        for (index in 0L until callbacks.length) {
                            callbacks.get(index).notifyFailure(failure)
                        }
                    }

                    override fun onSuccess(output: Output) {
                        val logger = globalLogger
                        if (logger.isLogLevelEnabled(LogLevel.Verbose)) {
                            val loggerMutex = logger.mutex
                            loggerMutex.seize()
                            try {
                                logger.implementLog(LogLevel.Verbose, "StartWithCacheFirst", "${mutex.hashCode()} onSuccess")
                            } finally {
                                loggerMutex.release()
                            }
                        }
                        // The output is stored before the mutex is taken, so a caller that locks
                        // after this point gets a cache hit instead of joining the list.
                        cache.set(key = cacheKey, value = output)
                        val cacheStatusMutex = cacheStatus.mutex
                        cacheStatusMutex.seize()
                        val callbacks = try {
                            cacheStatus.currentTask = null
                            cacheStatus.callbacks.copyToList().also {
                                cacheStatus.callbacks.empty()
                            }
                        } finally {
                            cacheStatusMutex.release()
                        }
                        for (index in 0L until callbacks.length) {
                            callbacks.get(index).notifySuccess(output)
                        }
                    }

                    override fun onFinish() {}
                }
            )
        }
    } finally {
        cacheStatusMutex.release()
    }
    // The returned Task stands for this caller's interest, not for the shared source task.
    return object : Task {
        override val isActive: Boolean get() = true

        override fun cancel() {
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Verbose)) {
                val loggerMutex = logger.mutex
                loggerMutex.seize()
                try {
                    logger.implementLog(LogLevel.Verbose, "StartWithCacheFirst", "${mutex.hashCode()} cancel")
                } finally {
                    loggerMutex.release()
                }
            }
            val cacheStatusMutex = cacheStatus.mutex
            cacheStatusMutex.seize()
            try {
                // Cancelling only stops this caller's callback from being notified. The source
                // task keeps running for the other callers and still fills the cache on success.
                cacheStatus.callbacks.removeIfExists(callback)
            } finally {
                cacheStatusMutex.release()
            }
        }
    }
}
