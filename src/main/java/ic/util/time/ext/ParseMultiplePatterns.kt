package ic.util.time.ext

import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time

/**
 *
 * # Try to parse sequently
 * Tries to parse patterns 1, 2, ... .
 * Returns parsed value, which
 * was parsed by pattern 1, 2, ... .
 *
 * @param string - string representing datetime.
 *
 * @param patterns - patterns to try parse, will use first pattern
 *                   to parse value from string.
 *
 * @throws UnableToParseException if unable to parse pattern.
 *
 */
@Throws(UnableToParseException::class)
fun Time.Companion.parseOrThrowUnableToParse (
	string: String,
	patterns: List<String>,
	locale: Locale = currentLocale
) : Time {

	var time: Time? = null

	val length = patterns.length
	var index = 0L
	// Patterns are tried in list order and the first one that parses wins, so order matters when
	// several could match.
	while (index < length) {
		val pattern = patterns.get(index)
		try {
			time = parseOrThrowUnableToParse(
				string,
				pattern,
				locale
			)
			break
		} catch (e: UnableToParseException) {
			// The failure is swallowed and the next pattern is tried. The cause of each individual
			// failure is not kept.
			index++
		}
	}

	// Time is still null if the list was empty or every pattern failed. Both cases throw the same
	// exception.
	if (time == null) {
		throw UnableToParseException()
	}

	return time

}


/**
 *
 * # Try to parse sequently
 * Tries to parse patterns 1, 2, ... .
 * Returns parsed value, which
 * was parsed by pattern 1, 2, ... .
 *
 * @param string - string representing datetime.
 *
 * @param patterns - patterns to try parse, will use first pattern
 *                   to parse value from string.
 *
 * @throws UnableToParseException.Runtime if unable to parse.
 *
 */
@Throws(UnableToParseException.Runtime::class)
fun Time.Companion.parse (
	string: String,
	patterns: List<String>,
	locale: Locale = currentLocale
) : Time {

	try {
		return parseOrThrowUnableToParse(
			string = string,
			patterns = patterns,
			locale = locale
		)
	} catch (e: UnableToParseException) {
		// Wraps the checked exception in an unchecked one and keeps it as the cause.
		throw UnableToParseException.Runtime(e)
	}

}


/**
 *
 * # Try to parse sequently
 * Tries to parse patterns 1, 2, ... .
 * Returns parsed value, which
 * was parsed by pattern 1, 2, ... .
 *
 * @param string - string representing datetime.
 *
 * @param patterns - patterns to try parse, will use first pattern
 *                   to parse value from string.
 *
 * @throws UnableToParseException.Runtime if unable to parse.
 *
 */
@Throws(UnableToParseException.Runtime::class)
fun Time.Companion.parseNullable (
	string: String?,
	patterns: List<String>,
	locale: Locale = currentLocale
) : Time? {

	// Null or blank input gives null. Any other string that fails to parse still throws.
	if (string == null || string.isBlank()) return null

	return parse(
		string,
		patterns,
		locale
	)

}


/**
 *
 * # Try to parse sequently
 * Tries to parse patterns 1, 2, ... .
 * Returns parsed value, which
 * was parsed by pattern 1, 2, ... .
 *
 * @param string - string representing datetime.
 *
 * @param patterns - patterns to try parse, will use first pattern
 *                   to parse value from string.
 *
 * @return null if string is null or unable to parse.
 *
 */
fun Time.Companion.parseOrNull (
	string: String?,
	patterns: List<String>,
	locale: Locale = currentLocale
) : Time? {

	// Unlike parseNullable, a blank string is not short-circuited here. It gives null only because
	// every pattern fails on it.
	if (string == null) return null

	return try {
		parseOrThrowUnableToParse(
			string,
			patterns,
			locale
		)
	} catch (e: UnableToParseException) {
		null
	}

}
