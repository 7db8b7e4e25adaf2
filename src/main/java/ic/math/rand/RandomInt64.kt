/*
 * Uniform Long draws shaped like the Int versions. The ranged forms add from to a draw below to -
 * from, so from 10 and to 15 give a result from 10 to 14.
 */
package ic.math.rand

// ========================= Specific Range ===========================


fun randomInt64 (): Long =
	Random.Global.nextInt64()


fun randomInt64 (below: Long): Long =
	Random.Global.nextInt64(below)


inline fun randomInt64 (
	below: Long, or: () -> Long
): Long {
	// A zero or negative bound yields or() instead of reaching nextLong, which would throw.
	return if (below <= 0L) { or() }
	else randomInt64(below = below)
}


// ============================ Seeded ===============================


fun randomInt64 (seed: String, limit: Long)
	: Long
= Random(seed).nextInt64(limit)


fun randomInt64 (from: Long, to: Long)
	: Long
= from + randomInt64(below = to - from)


fun randomInt64 (seed: String, from: Long, to: Long): Long {
	return from + randomInt64(
		seed = seed,
		limit = (to - from)
	)
}
