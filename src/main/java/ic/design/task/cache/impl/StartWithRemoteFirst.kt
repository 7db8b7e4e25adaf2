package ic.design.task.cache.impl

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.util.cache.Cache
import ic.util.load.LoadMode

/**
 * Starts the source job. Its output is stored in the cache and passed on; if it fails, a cached
 * value younger than the load mode's expireDuration is passed on instead, and only without one
 * does the failure reach the callback.
 */
fun <Input, Output, Failure, Progress, CacheKey> JobWithFailureAndProgress<Input, Output, Failure, Progress>.startWithRemoteFirst (
	cache: Cache<CacheKey, Output>,
	input: Input,
	loadMode: LoadMode.RemoteFirst,
	callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>,
	cacheKey: CacheKey
): Task? = start(
	input = input,
	callback = object : BaseJobCallbackWithFailureAndProgress<Output, Failure, Progress>() {

		override fun onProgress (progress: Progress) = callback.notifyProgress(progress)

		override fun onSuccess (output: Output) {
			cache.set(key = cacheKey, value = output)
			callback.notifySuccess(output)
		}

		override fun onFailure (failure: Failure) {
			val cached = try {
				cache.getOrThrow(key = cacheKey, maxAge = loadMode.expireDuration)
			} catch (e: NotExistsException) {
				callback.notifyFailure(failure)
				return
			}
			callback.notifySuccess(cached)
		}

		override fun onFinish() {}

	}
)
