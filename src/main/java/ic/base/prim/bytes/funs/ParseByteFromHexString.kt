/*
 * Parses hex text into a byte, throwing UnableToParseException for non-hex input. Results above
 * 127 wrap; for example, "ff" gives -1.
 */
package ic.base.prim.bytes.funs

import ic.base.throwables.UnableToParseException

@Throws(UnableToParseException::class)
fun parseByteFromHexStringOrThrowUnableToParse(string: String) = try {
	string.toInt(radix = 16)
} catch (e: NumberFormatException) {
	throw UnableToParseException()
}.toByte()
