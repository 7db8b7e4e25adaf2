package ic.base.arr.bytes.funs

import ic.base.prim.bytes.funs.parseByteFromHexStringOrThrowUnableToParse
import ic.base.throwables.UnableToParseException
import ic.stream.buffer.ByteBuffer
import ic.stream.sequence.ByteSequence

@Throws(UnableToParseException::class)
fun parseByteSequenceFromHexStringOrThrow(string: String): ByteSequence {
	// An empty string yields an empty sequence.
	val byteBuffer = ByteBuffer()
	var i = 0
	while (i < string.length) {
		// For an odd length, the first byte is taken from a single hex digit
		val min: Int = if (i == 0 && string.length % 2 != 0) {
			i += 1
			1
		} else {
			i += 2
			2
		}
		// i already points past the digits taken, so the slice ends at i. "abc" yields "a", then
		// "bc".
		val str = string.substring(startIndex = i - min, endIndex = i)
		val byte = parseByteFromHexStringOrThrowUnableToParse(str)
		byteBuffer.putByte(byte)
	}
	return byteBuffer
}
