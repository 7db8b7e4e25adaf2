/*
 * Compares a duration's milliseconds with a raw millisecond count.
 */
package ic.util.time.duration.ext

import ic.util.time.duration.Duration

fun Duration.compareTo(otherMs: Long) = inMs.compareTo(otherMs)
