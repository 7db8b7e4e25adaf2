/*
 * Parses decimal text into a BigDecimal, reporting a NumberFormatException as
 * UnableToParseException.
 */
package ic.util.text.numbers

import ic.base.throwables.UnableToParseException
import java.math.BigDecimal

@Throws(UnableToParseException::class)
fun parseBigDecimalOrThrowUnableToParse (string: String) : BigDecimal {
	return try {
		BigDecimal(string)
	} catch (e: NumberFormatException) {
		throw UnableToParseException()
	}
}
