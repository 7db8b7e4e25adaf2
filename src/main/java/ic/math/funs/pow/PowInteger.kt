package ic.math.funs.pow

/**
 * Exact integer power by repeated squaring; overflow wraps. A negative power gives 0 (1 for a
 * base of 1).
 */
infix fun Long.pow (power: Long) : Long {
	if (power < 0) return if (this == 1L) 1L else 0L
	var result = 1L
	var base = this
	var exponent = power
	while (exponent > 0) {
		if (exponent and 1L == 1L) result *= base
		base *= base
		exponent = exponent shr 1
	}
	return result
}

infix fun Long.pow (power: Int) : Long = pow(power.toLong())

infix fun Int.pow (power: Long) : Long = toLong().pow(power)

infix fun Int.pow (power: Int) : Int = toLong().pow(power.toLong()).toInt()
