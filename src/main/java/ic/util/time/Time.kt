/*
 * Wraps an epoch millisecond count as an ordered instant, with Duration arithmetic and named
 * instants at zero and at both Long extremes.
 */
package ic.util.time

import ic.util.time.duration.Duration

@JvmInline
value class Time (val epochMs: Long): Comparable<Time> {

	override fun compareTo(other: Time): Int {
		// Explicit branches return -1, 0 or 1 without subtracting, so NegativeInfinity against
		// PositiveInfinity still yields -1.
		return if (epochMs < other.epochMs) -1 else if (epochMs == other.epochMs) 0 else 1
	}

	operator fun plus (duration: Duration) = Time(epochMs + duration.inMs)

	/** The duration from other to this time; negative when other is later. */
	operator fun minus (other: Time) = Duration(epochMs - other.epochMs)

	companion object {
		val EpochStart = Time(0)
		val NegativeInfinity = Time(Long.MIN_VALUE)
		val PositiveInfinity =  Time(Long.MAX_VALUE)

		// These getters expose the same constants to Java under lowercase names.
		@get:JvmName("epochStart") val epochStart get() = EpochStart
		@get:JvmName("negativeInfinity") val negativeInfinity get() = NegativeInfinity
		@get:JvmName("positiveInfinity") val positiveInfinity get() = PositiveInfinity

		fun Nullable(epochMs: Long?): Time? {
			if (epochMs == null) return null
			return Time(epochMs)
		}
	}
}
