package ic.util.time.ext

import ic.util.time.Time
import ic.util.time.duration.Duration

fun Time.plus (ms: Long) : Time {
	return Time(value + ms)
}


fun Time.plus (duration: Duration?) : Time {

	// A null duration adds zero, so the result equals this time.
	val ms = duration?.value ?: 0L

	return Time(value + ms)
}
