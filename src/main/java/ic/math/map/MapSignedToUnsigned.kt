package ic.math.map

private val One = 1uL
private val Two = 2uL


// Zigzag mapping: non-negative values go to even numbers, negative ones to odd numbers
fun mapSignedToUnsigned (a: Long): ULong {
	// Negating a+1 keeps Long.MIN_VALUE from overflowing; -1 maps to 1, 3 to 6.
	return if (a < 0) (-(a + 1)).toULong() * Two + One
	else a.toULong() * Two
}
