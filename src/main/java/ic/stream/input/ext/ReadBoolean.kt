/*
 * Decodes one byte as a boolean: 0 is false and 1 is true. Any other value throws
 * UnableToParseException.Runtime, and a missing byte throws RuntimeException.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.stream.input.ByteInput

@Throws(IoException::class)
fun ByteInput.readBoolean(): Boolean {
	val byte: Byte = try { nextByteOrThrowEnd() } catch (end: End) { throw RuntimeException() }
	return when (byte) {
		0.toByte() -> false
		1.toByte() -> true
		else -> throw UnableToParseException.Runtime()
	}
}
