/*
 * Sign as a Byte, -1, 0 or 1; NaN and both zeros give 0.
 */
package ic.math.ext

val Double.signum get() = when {
	this < 0.0 -> -1
	this > 0.0 -> 1
	else -> 0
}.toByte()


val Float.signum get() = when {
	this < 0f -> -1
	this > 0f -> 1
	else -> 0
}.toByte()
