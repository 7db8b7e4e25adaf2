package ic.util.time.ext

import ic.util.time.Time

/**
 * The milliseconds within the second, 0..999.
 */
val Time.millisecond: Int get() = Math.floorMod(epochMs, 1000L).toInt()
