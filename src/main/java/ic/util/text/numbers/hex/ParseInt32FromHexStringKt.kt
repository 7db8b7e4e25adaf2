/*
 * Parses hex text as a 64-bit value and keeps only its low 32 bits, so "FFFFFFFF" gives -1. Text
 * that does not parse raises UnableToParseException.
 */
package ic.util.text.numbers.hex

import ic.base.throwables.UnableToParseException

fun parseInt32FromHexStringOrThrow (hexString: String) : Int = try {
	java.lang.Long.parseLong(hexString, 16).toInt()
} catch (e: NumberFormatException) {
	throw UnableToParseException()
}
