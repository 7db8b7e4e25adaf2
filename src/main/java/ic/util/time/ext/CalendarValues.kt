/*
 * Reads calendar fields from a Time by formatting it with a single-field pattern in the given
 * locale and parsing the digits back to an Int. Month and day of week are shifted to zero-based,
 * while the other fields are returned as formatted.
 */
package ic.util.time.ext

import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time

fun Time.getYear(locale: Locale): Int {
	val string = this.toString(pattern = "yyyy", locale = locale)
	try {
		return string.toInt()
	} catch (e: NumberFormatException) {
		// A non-numeric formatted result becomes an unchecked parse exception that carries the
		// string.
		throw UnableToParseException.Runtime("string: $string")
	}
}

// Zero-based month
fun Time.getMonth(locale: Locale): Int {
	val string = this.toString(pattern = "MM", locale = locale)
	try {
		// For example, "03" yields 2.
		return string.toInt() - 1
	} catch (e: NumberFormatException) {
		throw UnableToParseException.Runtime("string: $string")
	}
}

fun Time.getDayOfMonth(locale: Locale): Int {
	val string = this.toString(pattern = "dd", locale = locale)
	try {
		return string.toInt()
	} catch (e: NumberFormatException) {
		throw UnableToParseException.Runtime("string: $string")
	}
}

// Zero-based day of week
fun Time.getDayOfWeek(locale: Locale): Int {
	val string = this.toString(pattern = "e", locale = locale)
	try {
		// For example, a formatted "1" yields 0.
		return string.toInt() - 1
	} catch (e: NumberFormatException) {
		throw UnableToParseException.Runtime("string: $string")
	}
}

fun Time.getHourOfDay(locale: Locale): Int {
	val string = this.toString(pattern = "HH", locale = locale)
	try {
		return string.toInt()
	} catch (e: NumberFormatException) {
		throw UnableToParseException.Runtime("string: $string")
	}
}

fun Time.getMinute(locale: Locale): Int {
	val string = this.toString(pattern = "mm", locale = locale)
	try {
		return string.toInt()
	} catch (e: NumberFormatException) {
		throw UnableToParseException.Runtime("string: $string")
	}
}

/**
 * Each of these properties formats with currentLocale on every read, and no value is cached.
 */
inline val Time.year get() = getYear(currentLocale)

inline val Time.month get() = getMonth(currentLocale)

inline val Time.dayOfMonth get() = getDayOfMonth(currentLocale)

inline val Time.dayOfWeek get() = getDayOfWeek(currentLocale)

inline val Time.hourOfDay get() = getHourOfDay(currentLocale)

inline val Time.minute get() = getMinute(currentLocale)
