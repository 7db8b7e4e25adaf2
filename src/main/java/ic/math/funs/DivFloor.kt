/*
 * Integer division rounding down for positive divisors: non-negative dividends truncate, negative
 * ones step down by one when inexact. A non-positive divisor throws AssertionError only outside
 * the Production tier.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.math.annotations.Positive

infix fun Long.divFloor(@Positive divisor: Long): Long {
	if (tier != Tier.Production && divisor <= 0) throw AssertionError(null)
	if (this < 0) {
		val quotient = this / divisor
		// E.g. -7 divFloor 2: -3 is inexact, so -4.
		return if (divisor * quotient == this) quotient else quotient - 1
	}
	return this / divisor
}

infix fun Long.divFloor(@Positive divisor: Int): Long {
	val divisor_ = divisor.toLong()
	if (tier != Tier.Production && divisor_ <= 0) throw AssertionError(null)
	if (this < 0) {
		val quotient = this / divisor_
		return if (divisor_ * quotient == this) quotient else quotient - 1
	}
	return this / divisor_
}
