/*
 * Counts powers of base that are at most x, which is x's digit count in that base: base 2, x 8
 * gives 4; x 0 gives 0.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier

fun logCeil(base: Int, x: Long): Int {
	if (tier != Tier.Production && base <= 1) throw AssertionError(null)
	if (tier != Tier.Production && x < 0) throw AssertionError(null)
	var power = 1L; var logCeil = 0
	while (x >= power) {
		logCeil++
		if (power > x / base) break
		power *= base
	}
	return logCeil
}
