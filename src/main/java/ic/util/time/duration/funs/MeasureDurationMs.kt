package ic.util.time.duration.funs

import ic.system.funs.currentEpochTimeMs

/**
 * Runs a block and reports its elapsed milliseconds, even when the block throws.
 */
inline fun <Result> measureDurationMs(onMeasured: (Long) -> Unit, block: () -> Result): Result {
	val startTime = currentEpochTimeMs
	return try {
		block()
	}
	finally {
		val duration = currentEpochTimeMs - startTime
		onMeasured(duration)
	}
}
