/*
 * Reads an optional value that starts with a one-byte marker. A marker of 0 gives null, 1 means
 * the value follows and is read by read, and any other marker throws
 * UnableToParseException.Runtime.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.stream.input.ByteInput

@Throws(IoException::class)
fun <T> ByteInput.readNullable(read: (ByteInput) -> T)
: T?
{

	var marker: Byte

	try {
		marker = this.nextByteOrThrowEnd()
	}
	catch (_: End) {
		throw RuntimeException()
	}

	return when (marker) {
		0.toByte() -> null
		1.toByte() -> read(this)
		else -> throw UnableToParseException.Runtime()
	}

}
