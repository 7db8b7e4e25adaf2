/*
 * Builds a Time from calendar fields by writing them as text and parsing that text with the given
 * locale; omitted year and month default to the current ones.
 */
package ic.util.time.constr

import ic.base.throwables.UnableToParseException
import ic.system.funs.currentEpochTimeMs
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time
import ic.util.time.ext.getMonth
import ic.util.time.ext.getYear
import ic.util.time.ext.parseOrThrowUnableToParse

// Month is zero-based
fun Time(
	locale: Locale = currentLocale,
	year: Int = Time(currentEpochTimeMs).getYear(locale),
	month: Int = Time(currentEpochTimeMs).getMonth(locale),
	dayOfMonth: Int = 1,
	hourOfDay: Int = 0,
	minute: Int = 0
): Time {
	// Shifts the zero-based month to the one-based MM field, so month 0 is written as 1.
	val string = "$year ${month + 1} $dayOfMonth $hourOfDay $minute"
	try {
		return Time.Companion.parseOrThrowUnableToParse(
			string = string,
			pattern = "yyyy MM dd HH mm",
			locale = locale
		)
	} catch (e: UnableToParseException) {
		throw RuntimeException("string: $string")
	}
}
