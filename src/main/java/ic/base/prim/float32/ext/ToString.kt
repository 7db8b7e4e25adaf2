package ic.base.prim.float32.ext

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.util.locale.Locale
import ic.util.locale.currentLocale

/**
 * Widens to double first; defaults to current locale, unlike the Float64 overload.
 */
fun Float.toString(
    pattern: String,
    locale: Locale = currentLocale,
    groupingSeparator: Char = ' '
) : String = (AndroidBasePlatform as BasePlatform).localeEngine.formatFloat64(
    this.toDouble(), pattern, locale, groupingSeparator
)
