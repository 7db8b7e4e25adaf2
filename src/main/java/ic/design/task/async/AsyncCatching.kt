/*
 * Builds a function that takes a callback, runs a blocking action on a pool thread and returns a
 * Task controlling it. The callback gets InProgress synchronously, then Success statuses from
 * proceed or finish and Failed from a caught Thrown, all posted to the UI thread. A shared
 * isActive flag, cleared by finish or cancel, keeps later statuses from reaching the callback.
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

inline fun <Value, reified Thrown: Throwable, Failure> Async (
	debugName: String? = null,
	threadPool: ThreadPool = GlobalThreadPool,
	crossinline catch: (Thrown) -> Failure,
	@Blocking crossinline action: AsyncScope<Value>.() -> Unit
) : (callback: (Status<Value, Failure>) -> Unit) -> Task = { callback ->

	try {
		// A Skip thrown by the callback is swallowed so the action still starts.
		callback(Status.InProgress)
	} catch (_: Skip) {}

	var isActive = true

	val thread = threadPool.newThread {

		// Delivers statuses to the callback on the UI thread while the task is still active
		val statusScope = object : AsyncScope<Status<Value, Failure>> {

			override fun proceed (result: Status<Value, Failure>) {
				doInUiThread {
					if (isActive) {
						if (debugName != null) {
							val level = LogLevel.Debug
							if (globalLogger.isLogLevelEnabled(level)) {
								val mutex = (globalLogger as Mutable).mutex
								mutex.seize()
								try {
									globalLogger.implementLog(level, "Task", debugName + " proceed")
								} finally {
									mutex.release()
								}
							}
						}
						callback(result)
					}
				}
			}

			override fun finish (result: Status<Value, Failure>) {
				doInUiThread {
					if (isActive) {
						if (debugName != null) {
							val level = LogLevel.Debug
							if (globalLogger.isLogLevelEnabled(level)) {
								val mutex = (globalLogger as Mutable).mutex
								mutex.seize()
								try {
									globalLogger.implementLog(level, "Task", debugName + " finish")
								} finally {
									mutex.release()
								}
							}
						}
						// Cleared before the callback so any proceed or finish posted afterwards
						// is dropped.
						isActive = false
						callback(result)
					}
				}
			}

		}

		val scope = object : AsyncScope<Value> {

			override fun proceed (result: Value) {
				statusScope.proceed(Status.Success(result))
			}

			override fun finish (result: Value) {
				statusScope.finish(Status.Success(result))
			}

		}

		try {
			scope.action()
		} catch (thrown: Throwable) {
			// Reified Thrown allows this runtime check; other throwables propagate out of the pool
			// thread.
			if (thrown is Thrown) {
				statusScope.finish(Status.Failed(catch(thrown)))
			} else {
				throw thrown
			}
		}

	}

	Task(
		debugName,
		isActive = { isActive },
		cancel = {
			isActive = false
			try {
				// Callbacks are silenced first, then the thread is stopped; a NotNeededException
				// from stopping is ignored.
				thread.stopNonBlockingOrThrow()
			} catch (_: NotNeededException) {}
		}
	)

}
