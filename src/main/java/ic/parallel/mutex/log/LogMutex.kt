/*
 * Wraps an inner Mutex and logs each seize attempt, each successful seize and each release, tagged
 * with this mutex's name, at the chosen level. Every log write is made while holding the logger's
 * own mutex, so the logger must be Mutable or the cast fails with ClassCastException. Stack traces
 * are added only to attempt lines, and only when toEnableStackTrace is set.
 */
package ic.parallel.mutex.log

import ic.ifaces.mutable.Mutable
import ic.math.rand.randomInt64
import ic.parallel.mutex.Mutex
import ic.util.log.getGlobalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.StackTraceThrowable
import ic.util.text.numbers.hex.int64ToFixedSizeHexString

class LogMutex(
	private val name: String = int64ToFixedSizeHexString(randomInt64()),
	private val logger: Logger = getGlobalLogger(),
	private val logLevel: LogLevel = LogLevel.Debug,
	private val toEnableStackTrace: Boolean = false
) : Mutex {

	private val mutex = Mutex()

	override fun seize() {
		// A fresh random id for each call ties an attempt line to its Success line, so interleaved
		// attempts from several threads can be matched.
		val id = int64ToFixedSizeHexString(randomInt64())
		if (toEnableStackTrace) {
			if (logger.isLogLevelEnabled(logLevel)) {
				// The trace is captured where the StackTraceThrowable is created, which shows the
				// caller of seize.
				val message = "$name Seize $id\n${StackTraceThrowable().stackTraceToString()}"
				val loggerMutex = (logger as Mutable).mutex
				loggerMutex.seize()
				try {
					logger.implementLog(logLevel, "Mutex", message)
				} finally {
					loggerMutex.release()
				}
			}
		} else {
			if (logger.isLogLevelEnabled(logLevel)) {
				val message = "$name Seize $id"
				val loggerMutex = (logger as Mutable).mutex
				loggerMutex.seize()
				try {
					logger.implementLog(logLevel, "Mutex", message)
				} finally {
					loggerMutex.release()
				}
			}
		}
		// The attempt is logged before blocking, so a thread stuck here leaves an attempt line
		// with no matching Success line.
		mutex.seize()
		if (logger.isLogLevelEnabled(logLevel)) {
			val message = "$name Seize $id Success"
			val loggerMutex = (logger as Mutable).mutex
			loggerMutex.seize()
			try {
				logger.implementLog(logLevel, "Mutex", message)
			} finally {
				loggerMutex.release()
			}
		}
	}

	override fun release() {
		if (logger.isLogLevelEnabled(logLevel)) {
			val message = "$name Release"
			val loggerMutex = (logger as Mutable).mutex
			loggerMutex.seize()
			try {
				logger.implementLog(logLevel, "Mutex", message)
			} finally {
				loggerMutex.release()
			}
		}
		// Release is logged before the inner mutex is freed, so this line is always written before
		// another thread's Success line.
		mutex.release()
	}

}
