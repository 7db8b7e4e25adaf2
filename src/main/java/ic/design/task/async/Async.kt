/*
 * Async builds a starter function. Calling the starter with a callback first delivers init's
 * value, then runs action on a new pool thread and returns a Task that controls it. Results from
 * action reach the callback through the scope, on the UI thread and only while the shared active
 * flag is true. Both finish and cancel clear that flag. With a debugName, each delivery and each
 * isActive read is logged at debug level.
 */
package ic.design.task.async

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.annotations.Blocking
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.base.throwables.NotNeededException
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.pool.ThreadPool
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Adapts two lambdas to AsyncScope, and their return values are discarded.
 */
fun <Result> AsyncScope(proceed: (Result) -> Any?, finish: (Result) -> Any?) = object : AsyncScope<Result> {

	override fun proceed(result: Result) { proceed.invoke(result) }
	override fun finish(result: Result) { finish.invoke(result) }

}


fun <Value>  Async (
	debugName: String? = null,
	threadPool: ThreadPool = GlobalThreadPool,
	@Skippable init: () -> Value = { throw Skip.instance },
	@Blocking action: AsyncScope<Value>.() -> Unit
) = { callback: (Value) -> Any? ->

		// A skipped init just means no initial value is delivered
		try {
			// This runs on the caller's thread before the worker thread is created.
			callback(init())
		}
		catch (skip: Skip) { }

		var active = true


		val thread: Thread = threadPool.newThread {

			val scope = object : AsyncScope<Value> {

				override fun proceed (result: Value) {
					doInUiThread {
						// The check runs on the UI thread, so a result posted before cancel or
						// finish but run after it is dropped.
						if (active) {
							if (debugName != null) {
								val level = LogLevel.Debug
								if (globalLogger.isLogLevelEnabled(level)) {
									val message = debugName + " proceed"
									val mutex = (globalLogger as Mutable).mutex
									mutex.seize()
									try {
										globalLogger.implementLog(level, "Task", message)
									} finally {
										mutex.release()
									}
								}
							}
							callback(result)
						}
					}
				}

				override fun finish (result: Value) {
					doInUiThread {
						if (active) {
							if (debugName != null) {
								val level = LogLevel.Debug
								if (globalLogger.isLogLevelEnabled(level)) {
									val message = debugName + " finish"
									val mutex = (globalLogger as Mutable).mutex
									mutex.seize()
									try {
										globalLogger.implementLog(level, "Task", message)
									} finally {
										mutex.release()
									}
								}
							}
							// Cleared before the callback, so later proceed or finish calls and
							// isActive see the task as done.
							active = false
							callback(result)
						}
					}
				}

			}

			scope.action()
		}

		object : Task {

			override val isActive : Boolean get() {
				val element = active
				if (debugName != null) {
					val level = LogLevel.Debug
					if (globalLogger.isLogLevelEnabled(level)) {
						val message = debugName + " isActive: " + element
						val mutex = (globalLogger as Mutable).mutex
						mutex.seize()
						try {
							globalLogger.implementLog(level, "Task", message)
						} finally {
							mutex.release()
						}
					}
				}
				return element
			}

			/**
			 * Clearing active first stops pending UI-thread deliveries, and a NotNeededException
			 * from stopping the thread is ignored.
			 */
			override fun cancel () {
				active = false
				try {
					(thread as Stoppable).stopNonBlockingOrThrow()
				}
				catch (e: NotNeededException) { }
			}

		}

	}
