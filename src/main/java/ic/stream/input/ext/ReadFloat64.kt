/*
 * Reads eight bytes in big-endian order into a Long and reinterprets its bits as an IEEE 754
 * Double. readFloat64 turns End into RuntimeException, while readFloat64OrThrowEnd lets End
 * propagate.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.input.ByteInput

fun ByteInput.readFloat64(): Double {
	// The operands are evaluated left to right, so the first byte read lands in the top eight
	// bits. Masking with 0xffL stops sign extension: byte -1 gives 0xFF, not all ones.
	val long: Long =
		try {(
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 7) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 6) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 5) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 4) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 3) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 2) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS) or
			(nextByteOrThrowEnd().toLong() and 0xffL)
		)} catch (end: End) {
			throw RuntimeException()
		}
	// Example: the bytes 0x3F, 0xF0 and then six zeros give bits 0x3FF0000000000000, which is 1.0.
	return Double.fromBits(long)
}

@Throws(End::class)
fun ByteInput.readFloat64OrThrowEnd(): Double {
	val long: Long = (
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 7) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 6) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 5) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 4) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 3) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS * 2) or
			(nextByteOrThrowEnd().toLong() and 0xffL).shl(Byte.SIZE_BITS) or
			(nextByteOrThrowEnd().toLong() and 0xffL)
    )
	return Double.fromBits(long)
}
