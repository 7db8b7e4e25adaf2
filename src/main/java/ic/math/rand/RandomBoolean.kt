/*
 * Draws a boolean from the global generator or from a generator seeded by a string, optionally
 * with a given chance of true. The seeded Float form defaults to a 0.5 chance.
 */
package ic.math.rand

// ======================== Not Seeded ==========================


fun randomBoolean () =
	Random.Global.nextBoolean()


fun randomBoolean (probability: Float) =
	Random.Global.nextBoolean(probability)


fun randomBoolean (probability: Double) =
	Random.Global.nextBoolean(probability)


// ========================= Seeded =============================


fun randomBoolean (seed: String, probability: Double): Boolean {
	return Random(seed).nextBoolean(probability)
}


fun randomBoolean (seed: String, probability: Float = 0.5f): Boolean {
	return Random(seed).nextBoolean(probability)
}
