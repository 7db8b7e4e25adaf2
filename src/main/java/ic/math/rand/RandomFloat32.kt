/*
 * Uniform Float draws from the global generator, scaled to [0, below) or shifted into [from, to).
 */
package ic.math.rand

fun randomFloat32 (): Float {
	return Random.Global.nextFloat32
}


fun randomFloat32 (below: Float): Float {
	return randomFloat32() * below
}


fun randomFloat32 (from: Float, to: Float): Float {
	return from + randomFloat32() * (to - from)
}
