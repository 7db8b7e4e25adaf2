package ic.util.time.ext

import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.time.Time

/**
 *
 * @return value of [Time] without
 * hours, minutes, seconds,
 * milliseconds.
 *
 */
fun Time.startOfDay (locale: Locale) : Time {

	// Formatting with only date fields and parsing back drops the time of day.
	val string: String = this.toString(
		"yyyy.MM.dd",
		locale = locale
	)

	return try {
		Time.parseOrThrowUnableToParse(
			string,
			pattern = "yyyy.MM.dd",
			locale = locale
		)
	} catch (e: UnableToParseException) {
		// The string comes from the same pattern, so a failure here is unexpected. It is rethrown
		// unchecked with the string for diagnosis.
		throw RuntimeException("string: $string")
	}

}


/**
 *
 * @return value of [Time] without
 * days, hours, minutes, seconds,
 * milliseconds.
 *
 */
fun Time.startOfMonth (locale: Locale) : Time {

	// Keeping only year and month gives the first day of the month at its start.
	val string: String = this.toString(
		"yyyy.MM",
		locale
	)

	return try {
		Time.parseOrThrowUnableToParse(
			string,
			pattern = "yyyy.MM",
			locale = locale
		)
	} catch (e: UnableToParseException) {
		throw RuntimeException("string: $string")
	}

}
