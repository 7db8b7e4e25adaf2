package ic.design.task.cache.executor

import ic.ifaces.executor.Executor
import ic.util.cache.Cache
import ic.util.load.LoadMode

/**
 * The input of a cached job that runs on an executor and calls back on another.
 */
class CacheExecutorJobInput <out Input, Output> (

	val input: Input,

	val cache: Cache<@UnsafeVariance Input, Output>,

	val loadMode: LoadMode,

	val executor: Executor,

	val callbackExecutor: Executor

)
