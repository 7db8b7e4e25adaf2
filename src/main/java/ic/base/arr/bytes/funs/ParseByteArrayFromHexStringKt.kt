/*
 * Parses a hex string with the byte sequence parser, then collects the parsed bytes into a new
 * array.
 */
package ic.base.arr.bytes.funs

import ic.base.throwables.UnableToParseException
import ic.stream.sequence.ext.toByteArray

@Throws(UnableToParseException::class)
fun parseByteArrayFromHexStringOrThrow(string: String): ByteArray {
	return parseByteSequenceFromHexStringOrThrow(string).toByteArray()
}
