/*
 * Turns a status-reporting task factory into a SharedWatchableWithLoader. The result is backed by
 * its own in-memory cache and a core that uses this factory as its source job. The cache policy
 * passes straight through to the loader.
 */
package ic.design.task.ext

import ic.design.status.Status
import ic.design.task.Task
import ic.design.task.shared.SharedWatchableWithLoader
import ic.design.task.shared.impl.SharedWatchableCore
import ic.util.cache.Cache0
import ic.util.cache.RamCache0
import ic.util.cache.policy.CachePolicy

fun <Value: Any?, Failure: Any?> (((Status<Value, Failure>) -> Unit) -> Task).shared(
	debugName: String? = null,
	cachePolicy: CachePolicy<Value> = CachePolicy.default
): SharedWatchableWithLoader<Value, Failure> {
	
	// A new cache is created on each call, so separate shared() results never share cached values.
	val cache: Cache0<Value> = RamCache0()
	
	val core = SharedWatchableCore(
		debugName = debugName,
		cache = cache,
		sourceJob = this
	)
	
	val shared = SharedWatchableWithLoader(
		core = core,
		cachePolicy = cachePolicy
	)
	
	return shared
}
