/*
 * Sleeps for a Duration by handing its milliseconds to the millisecond sleep.
 */
package ic.parallel.funs

import ic.util.time.duration.Duration

fun sleep (duration: Duration) = sleep(duration.inMs)
