/*
 * Floor modulo for positive divisors, mapping negative left operands into 0 until divisor as well.
 * Negative values are negated and reduced with %, and a nonzero remainder is subtracted from the
 * divisor. A non-positive divisor throws AssertionError only outside the Production tier.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.objects.ext.asInt64
import ic.math.annotations.Positive

infix fun Long.mod(@Positive divisor: Long): Long {
	if (tier != Tier.Production && divisor <= 0) throw AssertionError(null)
	if (this < 0) {
		val value = -this
		val mod = value % divisor
		// E.g. -7 mod 3: 7 % 3 = 1, so 3 - 1 = 2; -6 mod 3 gives 0.
		return if (mod == 0L) 0 else divisor - mod
	}
	return this % divisor
}


infix fun Int.mod(@Positive divisor: Long): Long {
	val value = toLong(); val divisor_ = divisor.asInt64
	if (tier != Tier.Production && divisor_ <= 0) throw AssertionError(null)
	if (value < 0) {
		val value_ = -value
		val mod = value_ % divisor_
		return if (mod == 0L) 0 else divisor_ - mod
	}
	return value % divisor_
}


infix fun Long.mod(@Positive divisor: Int): Long {
	val divisor_ = divisor.toLong()
	if (tier != Tier.Production && divisor_ <= 0) throw AssertionError(null)
	if (this < 0) {
		val value = -this
		val mod = value % divisor_
		return if (mod == 0L) 0 else divisor_ - mod
	}
	return this % divisor_
}


infix fun Int.mod(@Positive divisor: Int): Int {
	// Widening to Long lets -value work even for Int.MIN_VALUE.
	val value = toLong(); val divisor_ = divisor.toLong()
	if (tier != Tier.Production && divisor_ <= 0) throw AssertionError(null)
	if (value < 0) {
		val value_ = -value
		val mod = value_ % divisor_
		return if (mod == 0L) 0 else (divisor_ - mod).toInt()
	}
	return (value % divisor_).toInt()
}
