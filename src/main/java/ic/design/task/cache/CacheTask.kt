/*
 * Starts a load of one job output under the given LoadMode, delivers the result through the
 * callback, and returns a Task to track the load, or null when the result was already delivered
 * synchronously. CacheOnly reads only the cache. CacheFirst serves a fresh cached value, or else
 * enrolls the callback in a per-key CacheStatus so that callers of the same key share one running
 * job. RemoteFirst and RemoteOnly start the job directly, each with its own callback wrapper. The
 * CacheStatus mutex guards the cache check, the callbacks list and currentTask together.
 */
package ic.design.task.cache

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.cache.impl.CacheStatus
import ic.design.task.cache.impl.StartWithCacheFirstStart
import ic.design.task.cache.impl.StartWithCacheFirstTask
import ic.design.task.cache.impl.StartWithRemoteFirstStart
import ic.design.task.cache.impl.StartWithRemoteOnlyStart
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.ifaces.gettersetter.gettersetter1.ext.get
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.util.cache.Cache
import ic.util.load.LoadMode
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration

fun <Input, Output, Failure, Progress, CacheKey> CacheTask (
    job: JobWithFailureAndProgress<Input, Output, Failure, Progress>,
    input: Input,
    cache: Cache<CacheKey, Output>,
    cacheStatuses: EditableMap<CacheKey, CacheStatus<Output, Failure, Progress>>,
    cacheKey: CacheKey,
    loadMode: LoadMode,
    getFailureByTimeout: () -> Failure,
    callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>
) : Task? {

    when (loadMode) {

        is LoadMode.CacheOnly -> {
            // When getOrThrow throws NotExistsException, the failure from getFailureByTimeout() is
            // reported and null is returned, since no task runs.
            val value = try {
                cache.getOrThrow(
                    key = cacheKey,
                    maxAge = Duration(loadMode.expireDurationMs)
                )
            } catch (_: NotExistsException) {
                callback.notifyFailure(getFailureByTimeout())
                return null
            }
            callback.notifySuccess(value)
            return null
        }

        is LoadMode.CacheFirst -> {

            // A new Mutex is created on each call and passed to both the started callback and the
            // returned task; its hashCode tags the verbose log line.
            val mutex = Mutex()

            val logger = globalLogger
            // Logging happens only at Verbose level and under the logger's own mutex, which is
            // released in finally even if implementLog throws.
            if (logger.isLogLevelEnabled(LogLevel.Verbose)) {
                val loggerMutex = logger.mutex
                loggerMutex.seize()
                try {
                    logger.implementLog(
                        LogLevel.Verbose,
                        "StartWithCacheFirst",
                        "${ mutex.hashCode() } start"
                    )
                } finally {
                    loggerMutex.release()
                }
            }

            // CacheStatus is looked up by cacheKey, and the lambda supplies a fresh one when none
            // is found, so calls for the same key can reach the same waiting callbacks and running
            // task.
            val cacheStatus = cacheStatuses.get(cacheKey) {
                CacheStatus<Output, Failure, Progress>()
            }

            // A fresh cached value is served at once; otherwise the callback joins the shared remote load
            val cacheStatusMutex = cacheStatus.mutex
            cacheStatusMutex.seize()
            try {
                try {

                    callback.notifySuccess(
                        cache.getOrThrow(
                            key = cacheKey,
                            maxAge = loadMode.expireDuration
                        )
                    )

                    return null

                } catch (_: NotExistsException) { }

                // The callback is queued before the currentTask check, so it is enrolled whether
                // this call starts the job or joins one already running.
                cacheStatus.callbacks.add(callback)

                if (cacheStatus.currentTask == null) {

                    // Only a caller that finds no running task starts the job; holding the mutex
                    // makes the check and the assignment atomic, so two callers cannot both start
                    // it.
                    cacheStatus.currentTask = job.start(
                        input = input,
                        callback = StartWithCacheFirstStart(
                            callback = callback,
                            cacheStatus = cacheStatus,
                            mutex = mutex,
                            cache = cache,
                            cacheKey = cacheKey,
                            currentCacheStatus = cacheStatus,
                            currentMutex = mutex
                        )
                    )

                }
            } finally {
                cacheStatusMutex.release()
            }

            return StartWithCacheFirstTask(
                cacheStatus = cacheStatus,
                mutex = mutex,
                callback = callback
            )
        }

        is LoadMode.RemoteFirst -> {

            return job.start(
                input = input,
                callback = StartWithRemoteFirstStart(
                    callback = callback,
                    cache = cache,
                    cacheKey = cacheKey,
                    loadMode = loadMode,
                    currentCallback = callback,
                    currentCache = cache,
                    currentCacheKey = cacheKey,
                    currentOutputCallback = callback
                )
            )

        }

        is LoadMode.RemoteOnly -> {

            return job.start(
                input = input,
                callback = StartWithRemoteOnlyStart(
                    callback = callback,
                    currentCallback = callback,
                    loadMode = loadMode,
                    cache = cache,
                    cacheKey = cacheKey,
                    currentOutputCallback = callback
                )
            )

        }

    }

}
