/*
 * Uniform Double draws from the global generator, scaled to [0, below) or shifted into [from, to).
 */
package ic.math.rand

fun randomFloat64 (): Double {
	return Random.Global.nextFloat64()
}


fun randomFloat64 (below: Double): Double {
	return randomFloat64() * below
}


fun randomFloat64 (from: Double, to: Double): Double {
	return from + randomFloat64() * (to - from)
}
