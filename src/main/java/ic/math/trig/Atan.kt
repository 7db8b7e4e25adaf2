/*
 * Gives the angle of the point (x, y), optionally moved by whole turns into [periodStart,
 * periodStart + 2π).
 */
package ic.math.trig

import kotlin.math.PI
import kotlin.math.atan2

fun atan (x: Double, y: Double) = atan2(y, x)


fun atan (x: Double, y: Double, periodStart: Double): Double {
	var a = atan(x, y)
	while (a <  periodStart) a += 2 * PI
	while (a >= periodStart + 2 * PI) a -= 2 * PI
	return a
}
