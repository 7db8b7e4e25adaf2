/*
 * Midpoint of two numbers, e.g. avg(1.0, 4.0) = 2.5.
 */
package ic.math

fun avg(a: Double, b: Double) = (a + b) / 2.0

fun avg(a: Float, b: Float) = (a + b) / 2.0f
