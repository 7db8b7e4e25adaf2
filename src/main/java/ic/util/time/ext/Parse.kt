/*
 * Parses text into a Time through the platform locale engine, with one variant for each failure
 * policy: checked exception, unchecked exception, null or Skip. Locale defaults to british in each
 * variant.
 */
package ic.util.time.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.platform.AndroidBasePlatform
import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.time.Time

@Throws(UnableToParseException::class)
fun Time.Companion.parseOrThrowUnableToParse(
	string: String,
	pattern: String,
	locale: Locale = Locale.british
): Time = AndroidBasePlatform.localeEngine.parseTimeOrThrow(
	string = string,
	pattern = pattern,
	locale = locale
)

fun Time.Companion.parse(
	string: String,
	pattern: String,
	locale: Locale = Locale.british
): Time {
	try {
		return parseOrThrowUnableToParse(
			string = string,
			pattern = pattern,
			locale = locale
		)
	} catch (e: UnableToParseException) {
		throw RuntimeException("string: $string")
	}
}

fun Time.Companion.parseOrNull(
	string: String?,
	pattern: String,
	locale: Locale = Locale.british
): Time? {
	// Both null input and unparseable text yield null.
	if (string == null) return null
	return try {
		parseOrThrowUnableToParse(
			string = string,
			pattern = pattern,
			locale = locale
		)
	} catch (ignored: UnableToParseException) { null }
}

@Skippable
@Throws(Skip::class)
fun Time.Companion.parseOrSkip(
	string: String?,
	pattern: String,
	locale: Locale = Locale.british
): Time {
	// Null input and a parse failure both throw the shared Skip instance.
	if (string == null) throw Skip.instance
	return try {
		parseOrThrowUnableToParse(
			string = string,
			pattern = pattern,
			locale = locale
		)
	}
	catch (e: UnableToParseException) { throw Skip.instance }
}

fun Time.Companion.parseNullable(
	string: String?,
	pattern: String,
	locale: Locale = Locale.british
): Time? {
	// Null, empty or whitespace-only strings give null, but non-blank text that fails to parse
	// throws. This differs from parseOrNull, where a failure gives null and blank text is still
	// parsed.
	if (string.isNullOrBlank()) return null
	try {
		return parseOrThrowUnableToParse(
			string = string,
			pattern = pattern,
			locale = locale
		)
	} catch (e: UnableToParseException) {
		throw RuntimeException("string: $string")
	}
}
