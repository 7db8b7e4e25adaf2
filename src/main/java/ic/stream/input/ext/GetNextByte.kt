/*
 * Reads one byte and turns End into an unchecked RuntimeException, so callers need not handle End.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.stream.input.ByteInput

@Throws(IoException::class)
inline fun ByteInput.nextByte(): Byte {
	return try {
		nextByteOrThrowEnd()
	} catch (end: End) {
		throw RuntimeException()
	}
}
