/*
 * Maps 0 to 1 and 1 to -1, and uncenter reverses it: center(0.25) is 0.5, and uncenter(0.5) is
 * 0.25.
 */
package ic.math.prob

fun center (value: Float) = (value * -2) + 1
fun uncenter (value: Double) = (value * -0.5) + 0.5
fun center (value: Double) = (value * -2) + 1
