/*
 * Decodes eight big-endian bytes into a Long. readInt64 reads every byte into a local first and
 * throws End.Runtime if any is missing. readInt64OrThrowEnd lets End propagate.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.input.ByteInput

fun ByteInput.readInt64(): Long {
	return try {
		val byte0 = nextByteOrThrowEnd()
		val byte1 = nextByteOrThrowEnd()
		val byte2 = nextByteOrThrowEnd()
		val byte3 = nextByteOrThrowEnd()
		val byte4 = nextByteOrThrowEnd()
		val byte5 = nextByteOrThrowEnd()
		val byte6 = nextByteOrThrowEnd()
		val byte7 = nextByteOrThrowEnd()
		(
			(byte7.toLong() and 0xffL) or
			((byte6.toLong() and 0xffL) shl Byte.SIZE_BITS * 1) or
			((byte5.toLong() and 0xffL) shl Byte.SIZE_BITS * 2) or
			((byte4.toLong() and 0xffL) shl Byte.SIZE_BITS * 3) or
			((byte3.toLong() and 0xffL) shl Byte.SIZE_BITS * 4) or
			((byte2.toLong() and 0xffL) shl Byte.SIZE_BITS * 5) or
			((byte1.toLong() and 0xffL) shl Byte.SIZE_BITS * 6) or
			((byte0.toLong() and 0xffL) shl Byte.SIZE_BITS * 7)
		)
	} catch (end: End) {
		throw End.Runtime()
	}
}

@Throws(End::class)
fun ByteInput.readInt64OrThrowEnd(): Long {
	val byte0 = nextByteOrThrowEnd()
	// byte0 is read before the expression, and the rest are read left to right. byte0 is or-ed in
	// last but shifted by 56, so the stream's first byte stays most significant.
	return (
		((nextByteOrThrowEnd().toLong() and 0xffL) shl Byte.SIZE_BITS * 6) or
		((nextByteOrThrowEnd().toLong() and 0xffL) shl Byte.SIZE_BITS * 5) or
		((nextByteOrThrowEnd().toLong() and 0xffL) shl Byte.SIZE_BITS * 4) or
		((nextByteOrThrowEnd().toLong() and 0xffL) shl Byte.SIZE_BITS * 3) or
		((nextByteOrThrowEnd().toLong() and 0xffL) shl Byte.SIZE_BITS * 2) or
		((nextByteOrThrowEnd().toLong() and 0xffL) shl Byte.SIZE_BITS * 1) or
		(nextByteOrThrowEnd().toLong() and 0xffL) or
		((byte0.toLong() and 0xffL) shl Byte.SIZE_BITS * 7)
    )
}
