package ic.util.time

@JvmInline
value class Time (val epochMs: Long): Comparable<Time> {

	override fun compareTo(other: Time): Int {
		// Explicit comparison rather than subtraction, which would overflow between the infinity
		// values.
		return if (epochMs < other.epochMs) -1 else if (epochMs == other.epochMs) 0 else 1
	}

	companion object {
		val EpochStart = Time(0)
		val NegativeInfinity = Time(Long.MIN_VALUE)
		val PositiveInfinity =  Time(Long.MAX_VALUE)

		fun Nullable(epochMs: Long?): Time? {
			if (epochMs == null) return null
			return Time(epochMs)
		}
	}
}
