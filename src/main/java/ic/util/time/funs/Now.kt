/*
 * Wraps the current epoch milliseconds in a Time, as a property or a function.
 */
package ic.util.time.funs

import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time

@Deprecated(message = "Use now()")
inline val now get() = Time(epochMs = getCurrentEpochTimeMs())



fun now() = Time(epochMs = getCurrentEpochTimeMs())
