/*
 * Wraps a length in milliseconds, ordered by value, with a zero constant and Forever at the
 * largest Long.
 */
package ic.util.time.duration

@JvmInline
value class Duration (val inMs: Long): Comparable<Duration> {

	override fun compareTo (other: Duration): Int {
		// Branches avoid subtraction overflow when compared against Forever.
		return if (inMs < other.inMs) -1 else if (inMs == other.inMs) 0 else 1
	}

	/** Whole seconds, rounded toward zero. */
	val inSeconds: Long get() = inMs / 1000

	companion object {
		val Instantly = Duration(0)
		val Forever = Duration(Long.MAX_VALUE)

		@get:JvmName("instantly") val instantly get() = Instantly
	}
}
