package ic.util.text.numbers

import ic.util.locale.Locale
import ic.util.locale.ext.asJavaLocale
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Formats with a DecimalFormat pattern (such as "0.00" or "#,##0") and the locale's symbols,
 * grouping digits with groupingSeparator.
 */
fun BigDecimal.formatNumber (pattern: String, locale: Locale, groupingSeparator: Char = ' ') : String {
	val symbols = DecimalFormatSymbols(locale.asJavaLocale)
	symbols.groupingSeparator = groupingSeparator
	return DecimalFormat(pattern, symbols).format(this)
}
