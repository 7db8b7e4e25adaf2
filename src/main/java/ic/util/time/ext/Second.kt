package ic.util.time.ext

import ic.util.time.Time

/**
 * The seconds within the minute, 0..59.
 */
val Time.second: Int get() = Math.floorMod(Math.floorDiv(epochMs, 1000L), 60L).toInt()
