package ic.util.time.funs

import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time

@Deprecated(message = "Use now()")
inline val now get() = Time(ms = getCurrentEpochTimeMs())



fun now() = Time(ms = getCurrentEpochTimeMs())
