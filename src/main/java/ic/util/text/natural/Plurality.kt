/*
 * Picks the plural form of a count from its last digits: 11–14 are checked first, so 12 is Many,
 * 21 is One and 22 is Few.
 */
package ic.util.text.natural

import kotlin.math.abs
import ic.base.annotations.ThrowsNothing
import ic.base.prim.int32.Int32

sealed class Plurality {

	object One : Plurality()

	object Few : Plurality()

	object Many : Plurality()

	companion object {
		@ThrowsNothing
		fun of(count: Int32): Plurality {
			val absCount = abs(count)
			return when {
				(absCount % 100) in 11..14 -> Many
				(absCount % 10) == 1 -> One
				(absCount % 10) in 2..4 -> Few
				else -> Many
			}
		}
	}
}
