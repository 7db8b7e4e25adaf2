/*
 * Decodes four bytes in big-endian order into an Int; readInt32 turns End into RuntimeException.
 */
package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.input.ByteInput

@Throws(End::class)
fun ByteInput.readInt32OrThrowEnd(): Int {
	// toInt sign-extends, so byte -1 becomes -1; adding 0x100 maps it to 255 before shifting.
	// Example: the bytes 0, 0, 1, -1 give (1 shl 8) or 255 = 511.
	val byte0 = nextByteOrThrowEnd().toInt()
	val byte1 = nextByteOrThrowEnd().toInt()
	val byte2 = nextByteOrThrowEnd().toInt()
	val byte3 = nextByteOrThrowEnd().toInt()
	// Big-endian: byte0 is the most significant byte
	return (
		(((if (byte3 < 0) byte3 + 0x100 else byte3) and 0xff) or
		(((if (byte2 < 0) byte2 + 0x100 else byte2) and 0xff) shl Byte.SIZE_BITS * 1)) or
		(((if (byte1 < 0) byte1 + 0x100 else byte1) and 0xff) shl Byte.SIZE_BITS * 2) or
		(((if (byte0 < 0) byte0 + 0x100 else byte0) and 0xff) shl Byte.SIZE_BITS * 3)
	)
}

fun ByteInput.readInt32(): Int {
	return try { readInt32OrThrowEnd() } catch (end: End) { throw RuntimeException() }
}
