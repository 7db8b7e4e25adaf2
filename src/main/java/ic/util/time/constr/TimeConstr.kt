package ic.util.time.constr

import ic.util.time.Time

/**
 * Truncates fractional milliseconds toward zero, so 1.9 becomes 1.
 */
inline fun Time(epochMs: Double) = Time(epochMs = epochMs.toLong())
