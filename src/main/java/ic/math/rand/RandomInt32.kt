/*
 * Uniform Int draws from the global generator or from a string-seeded one, with upper bounds
 * exclusive.
 */
package ic.math.rand

// ========================= Specific Range ==========================


fun randomInt32 (): Int {
	return Random.Global.nextInt32()
}


fun randomInt32 (below: Int): Int {
	return Random.Global.nextInt32(below)
}


fun randomInt32 (

	from: Int,
		to: Int

) : Int {

	return Random.Global.nextInt32(from, to)

}


/**
 * The Long bound goes through toInt, so it has to fit in an Int.
 */
fun randomInt32 (below: Long): Int {
	return Random.Global.nextInt32(below.toInt())
}


inline fun randomInt32 (

	below: Int,
		or: () -> Int

) : Int {

	// Falls back to or() for a zero or negative bound, where nextInt would throw.
	return if (below <= 0) { or() }
	else randomInt32(below = below)

}


// ============================ Seeded ===============================


fun randomInt32 (seed: String, limit: Int): Int {
	return Random(seed).nextInt32(limit)
}


fun randomInt32 (seed: String, from: Int, to: Int): Int {
	return Random(seed).nextInt32(from = from, to = to)
}
