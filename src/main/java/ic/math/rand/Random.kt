/*
 * Wraps a Kotlin Random seeded from a Long, from the current epoch millisecond, or from a string's
 * hash code, and exposes integer, float and boolean draws over it. The companion Global instance
 * is seeded by time when the class initializes and is the shared source for this package's free
 * random functions.
 */
package ic.math.rand

import ic.system.funs.getCurrentEpochTimeMs

class Random (
	seed: Long
) {


	companion object {

		@JvmField
		val Global = Random()

	}


	val kotlinRandom = kotlin.random.Random(seed)


	constructor ():
			this(
				seed = getCurrentEpochTimeMs()
			)


	/**
	 * Strings with equal hashCode, including equal strings, produce identical sequences.
	 */
	constructor (seed: String):
			this(
				seed = seed.hashCode().toLong()
			)


	fun getNextByteArray (length: Int): ByteArray {
		val result = ByteArray(length)
		kotlinRandom.nextBytes(result)
		return result
	}


	fun nextInt32 (): Int =
		kotlinRandom.nextInt()

	/**
	 * from is inclusive and to exclusive; kotlin.random throws unless to is greater than from.
	 */
	fun nextInt32 (from: Int, to: Int): Int =
		kotlinRandom.nextInt(from, to)

	fun nextInt64 (): Long =
		kotlinRandom.nextLong()


	/**
	 * below must be positive, or kotlin.random throws.
	 */
	fun nextInt32 (below: Int)
		: Int
	= kotlinRandom.nextInt(below)


	fun nextInt64 (limit: Long)
		: Long
	= kotlinRandom.nextLong(limit)


	/**
	 * Each read of this property advances the generator and keeps the low 8 bits of a 32-bit draw.
	 */
	val nextInt8 : Byte get() =
		nextInt32().toByte()


	fun nextFloat64 () = kotlinRandom.nextDouble()


	val nextFloat32 : Float get() = kotlinRandom.nextFloat()


	fun getNextFloat32 (limit: Float) =
		getNextFloat32(from = 0F, to = limit)


	/**
	 * Scales a value in [0, 1) into [from, to): with from 2, to 6 and a draw of 0.5, the result is
	 * 4.
	 */
	fun getNextFloat32 (from: Float, to: Float)
			= kotlinRandom.nextFloat() * (to - from) + from


	fun nextFloat64 (below: Double)
			= kotlinRandom.nextDouble() * below


	fun nextFloat64 (from: Double, to: Double)
			= from + kotlinRandom.nextDouble() * (to - from)


	fun nextBoolean () =
		kotlinRandom.nextBoolean()


	/**
	 * Probabilities at or beyond the ends return without consuming a draw, so the sequence does
	 * not advance.
	 */
	fun nextBoolean (probability: Float): Boolean {
		if (probability <= 0f) return false
		if (probability >= 1f) return true
		return kotlinRandom.nextFloat() < probability
	}


	fun nextBoolean (probability: Double) =
		kotlinRandom.nextDouble() < probability
}
