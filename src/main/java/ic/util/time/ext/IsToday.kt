package ic.util.time.ext

import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import ic.util.time.funs.areSameDay

/**
 * True when this instant falls on the same day as the current moment.
 */
inline val Time.isToday get() = areSameDay(Time(currentEpochTimeMs), this)
