package ic.base.primitives.float64.ext

import ic.base.prim.float64.ext.toString as formatFloat64
import ic.util.locale.Locale

/**
 * Same as ic.base.prim.float64.ext.toString.
 */
fun Double.toString (
	pattern: String,
	locale: Locale = Locale.american,
	groupingSeparator: Char = ' '
) : String = formatFloat64(pattern, locale, groupingSeparator)
