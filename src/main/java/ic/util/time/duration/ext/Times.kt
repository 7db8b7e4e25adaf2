package ic.util.time.duration.ext

import ic.util.time.duration.Duration

/**
 * Scales a duration, so 250 ms times 4 gives 1000 ms.
 */
inline infix fun Duration.times (multiplier: Int) = Duration(inMs * multiplier)
