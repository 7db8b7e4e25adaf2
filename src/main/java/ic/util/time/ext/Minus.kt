/*
 * Subtracts raw milliseconds or durations from times, and durations from durations.
 */
package ic.util.time.ext

import ic.util.time.Time
import ic.util.time.duration.Duration

fun Time.minus(ms: Long) = Time(epochMs - ms)

operator fun Duration.minus (time: Duration) = Duration(inMs - time.inMs)

// A null duration subtracts nothing
infix operator fun Time.minus(duration: Duration?) = Time(epochMs - (duration?.inMs ?: 0L))
