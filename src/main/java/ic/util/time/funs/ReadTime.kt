/*
 * Decodes a Time from a byte stream, most significant byte first.
 */
package ic.util.time.funs

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.stream.input.ByteInput
import ic.util.time.Time

// Reads 8 bytes as a big-endian epoch time
@Throws(IoException::class)
inline fun ByteInput.readTime() = try {

	// Each byte is widened and masked with 0xFF so a negative byte cannot sign-extend over the
	// higher bits. A stream ending mid-value is rethrown as the unchecked End.Runtime.
	Time(
		(nextByteOrThrowEnd().toLong() and 0xFFL shl 56)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL shl 48)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL shl 40)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL shl 32)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL shl 24)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL shl 16)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL shl 8)
				or
				(nextByteOrThrowEnd().toLong() and 0xFFL)
	)

} catch (e: End) { throw End.Runtime() }
