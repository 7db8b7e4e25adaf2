package ic.math.map

private val Two = 2uL
private val Four = 4uL


private val Zero = 0uL
private val One = 1uL
private val Three = 3uL


// Interleaves the bits of x and y (Z-order curve), x taking the lower bit of each pair
fun map2dTo1d (x: ULong, y: ULong): ULong {
	// Single-bit pairs are base cases; otherwise the high bits recurse and shift left by two.
	// Example: x=2, y=3 gives 3*4+2 = 14.
	return if (x == Zero && y == Zero) Zero
	else if (x == One && y == Zero) One
	else if (x == Zero && y == One) Two
	else if (x == One && y == One) Three
	else map2dTo1d(
		x = x / Two,
		y = y / Two
	) * Four + map2dTo1d(
		x = x % Two,
		y = y % Two
	)
}
