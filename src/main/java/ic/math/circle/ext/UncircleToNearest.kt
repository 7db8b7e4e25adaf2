package ic.math.circle.ext

/**
 * Takes this as a position on the circle from..to (to exclusive) and gives the same position
 * unwound to the line, nearest to reference: 2 on 0..10 near 27 gives 22.
 */
fun Long.uncircleToNearest (reference: Long, from: Long, to: Long) : Long {
	val range = to - from
	val turns = Math.floorDiv(reference - this, range)
	val below = this + turns * range
	val above = below + range
	return if (reference - below <= above - reference) below else above
}
