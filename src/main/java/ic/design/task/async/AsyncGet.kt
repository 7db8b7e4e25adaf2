/*
 * Builds a launcher that runs a blocking action on a pool thread and reports the outcome to a
 * callback on the UI thread. Invoking the launcher first reports InProgress, then starts the
 * thread and returns a Task. A shared isActive flag, cleared by finish or cancel, stops any later
 * delivery.
 */
package ic.design.task.async

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.NotNeededException
import ic.design.status.Status
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.pool.ThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

inline fun <Value, reified Thrown, Failure> AsyncGet(
	threadPool: ThreadPool = GlobalThreadPool,
	crossinline catch: (Thrown) -> Failure,
	@Blocking crossinline action: () -> Value,
): (callback: (Status <Value, Failure>) -> Any?) -> Task
	where Thrown : Throwable
{
	// Each call of the returned lambda starts a separate run with its own isActive flag and
	// thread.
	return { callback ->
		try {
			// A Skip thrown by the callback here is swallowed, so the work still starts.
			callback(Status.InProgress as Status<Value, Failure>)
		} catch (skip: Skip) {}
		var isActive = true
		val debugName: String? = null
		val thread = threadPool.newThread {
			// Delivers results on the UI thread while the task is still active
			val scope = object : AsyncScope<Any?> {
				override fun proceed(result: Any?) {
					doInUiThread {
						// This check runs on the UI thread, so a result that arrives after cancel
						// is dropped.
						if (isActive) {
							debugName?.let {
								val logger = globalLogger
								if (logger.isLogLevelEnabled(LogLevel.Debug)) {
									val mutex = (logger as Mutable).mutex
									mutex.seize()
									try {
										logger.implementLog(LogLevel.Debug, "Task", it + " proceed")
									} finally {
										mutex.release()
									}
								}
							}
							callback(result as Status<Value, Failure>)
						}
					}
				}
				override fun finish(result: Any?) {
					doInUiThread {
						if (isActive) {
							debugName?.let {
								val logger = globalLogger
								if (logger.isLogLevelEnabled(LogLevel.Debug)) {
									val mutex = (logger as Mutable).mutex
									mutex.seize()
									try {
										logger.implementLog(LogLevel.Debug, "Task", it + " finish")
									} finally {
										mutex.release()
									}
								}
							}
							// The flag is cleared before the callback, so any later proceed or
							// finish is ignored.
							isActive = false
							callback(result as Status<Value, Failure>)
						}
					}
				}
			}
			// Wraps plain values into Status.Success
			val scope2 = object : AsyncScope<Any?> {
				override fun proceed(result: Any?) {
					scope.proceed(Status.Success(result))
				}
				override fun finish(result: Any?) {
					scope.finish(Status.Success(result))
				}
			}
			try {
				// A normal return is wrapped by scope2 into a final Success.
				scope2.finish(action())
			} catch (x: Throwable) {
				// Because Thrown is reified, this type check can run; any other throwable
				// propagates out of the pool thread.
				if (x !is Thrown) throw x
				// A matching throwable is mapped through catch and delivered as a final Failed.
				scope.finish(Status.Failed(catch(x)))
			}
		}
		object : Task {
			override val isActive : Boolean get() {
				return isActive.also { active ->
					debugName?.let {
						val logger = globalLogger
						if (logger.isLogLevelEnabled(LogLevel.Debug)) {
							val mutex = (logger as Mutable).mutex
							mutex.seize()
							try {
								logger.implementLog(LogLevel.Debug, "Task", it + " isActive: " + active)
							} finally {
								mutex.release()
							}
						}
					}
				}
			}
			override fun cancel() {
				// The flag is cleared first, so pending deliveries are dropped even if stopping
				// the thread is not needed. The NotNeededException it may throw is ignored.
				isActive = false
				try {
					thread.stopNonBlockingOrThrow()
				} catch (e: NotNeededException) {}
			}
		}
	}
}
