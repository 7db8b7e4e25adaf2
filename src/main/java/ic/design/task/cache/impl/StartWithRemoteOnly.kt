/*
 * Wraps the caller's callback so the source job's outcome is written through to the cache; the
 * wrapper's base class drops every notification after the first outcome.
 */
package ic.design.task.cache.impl

import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.util.cache.Cache
import ic.util.load.LoadMode

/**
 * Starts the source job; the cache is never read. A success is stored in the cache before it is
 * passed on.
 */
fun <Input, Output, Failure, Progress, CacheKey> JobWithFailureAndProgress<Input, Output, Failure, Progress>.startWithRemoteOnly (
	cache: Cache<CacheKey, Output>,
	input: Input,
	loadMode: LoadMode.RemoteOnly,
	callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>,
	cacheKey: CacheKey
): Task? = start(
	input = input,
	callback = object : BaseJobCallbackWithFailureAndProgress<Output, Failure, Progress>() {

		override fun onProgress (progress: Progress) = callback.notifyProgress(progress)

		override fun onSuccess (output: Output) {
			// Storing before notifying means the callback, and anything it triggers, already finds
			// the new value in the cache.
			cache.set(key = cacheKey, value = output)
			callback.notifySuccess(output)
		}

		// No fallback to a cached value, unlike the remote-first path; the failure passes on
		// unchanged.
		override fun onFailure (failure: Failure) = callback.notifyFailure(failure)

		// Empty: the caller's own onFinish runs inside its notify call.
		override fun onFinish() {}

	}
)
