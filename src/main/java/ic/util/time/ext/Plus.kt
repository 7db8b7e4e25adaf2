/*
 * Returns a new Time shifted by a millisecond count or a Duration; a null Duration adds zero.
 */
package ic.util.time.ext

import ic.util.time.Time
import ic.util.time.duration.Duration

fun Time.plus (ms: Long) : Time {
	return Time(epochMs + ms)
}


fun Time.plus (duration: Duration?) : Time {

	val ms = duration?.inMs ?: 0L

	return Time(epochMs + ms)
}
