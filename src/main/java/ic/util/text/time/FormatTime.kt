package ic.util.text.time

import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time
import ic.util.time.ext.toString

/**
 * The time formatted with the pattern in the locale; with toUseStandaloneMonth, month names take
 * their standalone form.
 */
fun formatTime (
	time: Time,
	pattern: String,
	locale: Locale = currentLocale,
	toUseStandaloneMonth: Boolean = false
) : String = time.toString(pattern = pattern, locale = locale, toUseStandaloneMonth = toUseStandaloneMonth)

@JvmName("formatTimeExt")
fun Time.formatTime (
	pattern: String,
	locale: Locale = currentLocale,
	toUseStandaloneMonth: Boolean = false
) : String = formatTime(this, pattern, locale, toUseStandaloneMonth)
