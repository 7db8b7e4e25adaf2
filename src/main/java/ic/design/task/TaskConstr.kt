/*
 * Builds Task objects from lambdas: one forwards both members to given functions, logging each
 * isActive read at debug level when named; the other tracks cancellation with a volatile flag.
 */
package ic.design.task

import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.ifaces.mutable.Mutable

inline fun Task (
	debugName: String? = null,
	crossinline isActive: () -> Boolean,
	crossinline cancel: () -> Unit
) : Task =
	object : Task {

		override val isActive: Boolean get() {
			val answer =  isActive()
			if (debugName != null) {
				val level = LogLevel.Debug
				if (globalLogger.isLogLevelEnabled(level)) {
					// Holding the logger's mutex keeps this write exclusive among its holders.
					val mutex = (globalLogger as Mutable).mutex
					mutex.seize()
					try {
						globalLogger.implementLog(level, "Task", debugName + " isActive: " + answer)
					} finally {
						mutex.release()
					}
				}
			}
			return answer
		}

		override fun cancel() {
			cancel()
		}

	}


/**
 * Active until cancelled; cancel runs the given action once.
 */
inline fun Task (crossinline onCancel: () -> Unit) : Task =
	object : Task {

		@Volatile
		private var isCancelled = false

		override val isActive: Boolean get() = !isCancelled

		override fun cancel() {
			// Later calls return here, so onCancel runs only on the first cancel.
			if (isCancelled) return
			isCancelled = true
			onCancel()
		}

	}
