package ic.design.task.cache

import ic.util.cache.Cache
import ic.util.load.LoadMode

/**
 * The input of a job served through a cache: the source job's input (also the cache key), the
 * cache and the load mode.
 */
class CacheJobInput <out Input, Output> (

	val input: Input,

	val cache: Cache<@UnsafeVariance Input, Output>,

	val loadMode: LoadMode

)
