/*
 * Acts as the task handle that ExecutorTask returns. cancel sets the shared cancel flag under the
 * shared mutex and asks the stoppable to stop without blocking, while isActive reports true in
 * every case.
 */
package ic.design.task.executor.progress

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class ExecutorTaskWithProgressTask (

	private val debugName :String?,

	private val mutex :Mutex,

	private val isCanceled :Ref.BooleanRef,

	private val stoppable :Stoppable?

) :Task {

	override val isActive : Boolean get() {
		// Logging happens only when a debugName is given and the Debug level is enabled, and the
		// result is true either way.
		debugName?.let { name ->
			val logger = globalLogger
			val logLevel: LogLevel = LogLevel.Debug
			if (logger.isLogLevelEnabled(logLevel)) {
				val loggerMutex = (logger as Mutable).mutex
				loggerMutex.seize()
				try {
					logger.implementLog(logLevel, "Task", "$name isActive: true")
				} finally {
					loggerMutex.release()
				}
			}
		}
		return true
	}

	override fun cancel() {
		mutex.seize()
		try {
			val logger = globalLogger
			val logLevel: LogLevel = LogLevel.Verbose
			if (logger.isLogLevelEnabled(logLevel)) {
				val loggerMutex = (logger as Mutable).mutex
				loggerMutex.seize()
				try {
					logger.implementLog(logLevel, "ExecutorTask", "${mutex.hashCode()} attemptCancel")
				} finally {
					loggerMutex.release()
				}
			}
			// Only the first cancel sets the flag and stops the stoppable, and later calls only
			// log the attempt. When stoppable is null, cancel only sets the flag.
			if (isCanceled.element.not()) {
				val cancelLogger = globalLogger
				val cancelLogLevel: LogLevel = LogLevel.Verbose
				if (cancelLogger.isLogLevelEnabled(cancelLogLevel)) {
					val loggerMutex = (cancelLogger as Mutable).mutex
					loggerMutex.seize()
					try {
						cancelLogger.implementLog(cancelLogLevel, "ExecutorTask", "${mutex.hashCode()} cancel")
					} finally {
						loggerMutex.release()
					}
				}
				isCanceled.element = true
				if (stoppable != null) {
					try {
						// A NotNeededException from the stop is ignored, so cancel does not throw
						// in that case.
						stoppable.stopNonBlockingOrThrow()
					} catch (_: NotNeededException) {}
				}
			}
		} finally {
			mutex.release()
		}
	}

}
