package ic.base.prim.float64.ext

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.base.prim.float64.Float64
import ic.util.locale.Locale

/**
 * Defaults to american locale, unlike the Float32 overload's current locale.
 */
fun Float64.toString(
    pattern: String,
    locale: Locale = Locale.american,
    groupingSeparator: Char = ' '
): String {
    return (AndroidBasePlatform as BasePlatform).localeEngine.formatFloat64(this, pattern, locale, groupingSeparator)
}
