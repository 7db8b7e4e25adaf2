/*
 * Snaps a Float to the nearest given value; strict comparison keeps the earlier value on ties, and
 * an empty list returns zero.
 */
package ic.math

import kotlin.math.abs

fun Float.roundToClosest (vararg values: Float): Float {
    var closest = 0.0f
    var minDistance = Float.MAX_VALUE

    for (value in values) {
        val distance = abs(value - this)
        if (distance < minDistance) {
            closest = value
            minDistance = distance
        }
    }

    return closest
}

fun Float.roundToClosest (vararg values: Int): Int {
    var closest = 0
    var minDistance = Float.MAX_VALUE

    for (value in values) {
        // Int minus Float yields a Float, so distance stays a Float.
        val distance = abs(value - this)
        if (distance < minDistance) {
            closest = value
            minDistance = distance
        }
    }

    return closest
}
