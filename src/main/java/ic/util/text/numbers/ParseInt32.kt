/*
 * Parses decimal text into an Int32, reporting malformed or out-of-range input as
 * UnableToParseException.
 */
package ic.util.text.numbers

import ic.base.throwables.UnableToParseException
import ic.base.prim.int32.Int32

@Throws(UnableToParseException::class)
fun parseInt32OrThrowUnableToParse (string: String) : Int32 {
	return try {
		string.toInt()
	} catch (e: NumberFormatException) {
		throw UnableToParseException()
	}
}
