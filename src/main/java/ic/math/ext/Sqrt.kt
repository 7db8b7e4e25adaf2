/*
 * Square roots via Double; only Float converts back, and negatives give NaN.
 */
package ic.math.ext

val Float.sqrt get() = Math.sqrt(toDouble()).toFloat()


val Int.sqrt get() = Math.sqrt(toDouble())
val Long.sqrt get() = Math.sqrt(toDouble())
