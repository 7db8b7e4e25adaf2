/*
 * Integer division rounding up for positive divisors. Negative dividends use plain division, since
 * truncation toward zero already rounds them up; non-negative ones add one when a remainder is
 * left. A non-positive divisor throws AssertionError only outside the Production tier.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.math.annotations.Positive

infix fun Long.divCeil(@Positive divisor: Long): Long {
	if (tier != Tier.Production && divisor <= 0) throw AssertionError(null)
	if (this < 0) return this / divisor
	val quotient = this / divisor
	// E.g. 7 divCeil 2: quotient 3, 2 * 3 = 6 is not 7, so 4.
	return if (divisor * quotient == this) quotient else quotient + 1
}

infix fun Long.divCeil(@Positive divisor: Int): Long {
	val divisor_ = divisor.toLong()
	if (tier != Tier.Production && divisor_ <= 0) throw AssertionError(null)
	if (this < 0) return this / divisor_
	val quotient = this / divisor_
	return if (divisor_ * quotient == this) quotient else quotient + 1
}

infix fun Int.divCeil(@Positive divisor: Int): Int {
	val value = toLong(); val divisor_ = divisor.toLong()
	if (tier != Tier.Production && divisor_ <= 0) throw AssertionError(null)
	if (value < 0) return (value / divisor_).toInt()
	val quotient = value / divisor_
	return (if (divisor_ * quotient == value) quotient else quotient + 1).toInt()
}
