/*
 * Formats a 64-bit integer with a pattern by converting it to double and using the Float64
 * formatter, so values above 2^53 may be rounded.
 */
package ic.base.prim.int64.ext

import ic.base.prim.float64.ext.toString
import ic.util.locale.Locale
import ic.base.prim.int64.Int64

fun Int64.toString(
	pattern: String,
	locale: Locale = Locale.american,
	groupingSeparator: Char = ' ',
): String = toDouble().toString(
	pattern = pattern,
	locale = locale,
	groupingSeparator = groupingSeparator,
)
