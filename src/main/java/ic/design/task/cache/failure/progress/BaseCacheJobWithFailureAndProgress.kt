/*
 * Answers a load request either from the cache or through sourceJob, choosing the path by the load
 * mode carried in the input. A cache-only read happens inline and finishes before start returns.
 * The other three modes pass the inner input, the cache and the callback to shared helpers, using
 * that same inner input as the cache key. Only the cache-first path shares the per-key status map,
 * which lives as long as this job object.
 */
package ic.design.task.cache.failure.progress

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.cache.CacheJobInput
import ic.design.task.cache.impl.CacheStatus
import ic.design.task.cache.impl.startWithCacheFirst
import ic.design.task.cache.impl.startWithRemoteFirst
import ic.design.task.cache.impl.startWithRemoteOnly
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.load.LoadMode
import ic.util.time.duration.Duration

abstract class BaseCacheJobWithFailureAndProgress<in Input : Any, Output : Any, Failure : Any, Progress>
    : JobWithFailureAndProgress<CacheJobInput<Input, Output>, Output, Failure, Progress>
{

    /**
     * Reported whenever the cache-only lookup throws NotExistsException, so that path has just
     * this one failure value.
     */
    protected abstract val failureByTimeout: Failure

    protected abstract val sourceJob: JobWithFailureAndProgress<Input, Output, Failure, Progress>

    /**
     * Keyed by the inner input, so concurrent cache-first requests for equal inputs join one
     * running source task instead of each starting its own.
     */
    private val cacheStatuses = DefaultEditableMap<Input, CacheStatus<Output, Failure, Progress>>()

    override fun start(
        input: CacheJobInput<Input, Output>,
        callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>
    ): Task? =
        when (val loadMode = input.loadMode) {

            is LoadMode.CacheOnly -> {
                val output = try {
                    input.cache.getOrThrow(
                        key = input.input,
                        maxAge = Duration(loadMode.expireDurationMs)
                    )
                } catch (nee: NotExistsException) {
                    // Returning here leaves start at once, so notifySuccess below runs only on a
                    // cache hit.
                    callback.notifyFailure(failureByTimeout)
                    return null
                }
                callback.notifySuccess(output)
                null
            }

            is LoadMode.CacheFirst -> {
                // The Task returned here is this caller's handle; cancelling it only detaches this
                // callback.
                sourceJob.startWithCacheFirst(
                    loadMode = loadMode,
                    input = input.input,
                    cache = input.cache,
                    cacheStatuses = cacheStatuses,
                    callback = callback,
                    cacheKey = input.input
                )
            }

            is LoadMode.RemoteFirst -> {
                sourceJob.startWithRemoteFirst(
                    callback = callback,
                    cache = input.cache,
                    input = input.input,
                    loadMode = loadMode,
                    cacheKey = input.input
                )
            }

            is LoadMode.RemoteOnly -> {
                sourceJob.startWithRemoteOnly(
                    callback = callback,
                    loadMode = loadMode,
                    cache = input.cache,
                    input = input.input,
                    cacheKey = input.input
                )
            }

        }

}
