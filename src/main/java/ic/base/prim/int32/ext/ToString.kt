/*
 * Formats an Int by widening it to Double and delegating to the Double overload.
 */
package ic.base.prim.int32.ext

import ic.base.prim.float64.ext.toString
import ic.util.locale.Locale

fun Int.toString(
	pattern: String,
	locale: Locale = Locale.american,
	groupingSeparator: Char = ' '
): String = this.toDouble().toString(pattern, locale, groupingSeparator)
