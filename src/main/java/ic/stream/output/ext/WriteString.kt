/*
 * Writes strings as an Int32 byte count followed by the encoded bytes, UTF-8 by default; the
 * nullable variant writes -1 as the count for null, a value no real count can take.
 */
package ic.stream.output.ext

import ic.base.prim.int32.ext.toByteArray
import ic.stream.output.ByteOutput
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray

fun ByteOutput.writeNullableString(string: String?, charset: Charset = Charset.utf8) {
	if (string == null) {

		// A length of -1 marks a null string
		for (byte in (-1).toByteArray()) putByte(byte)

	} else writeString(string, charset)
}

fun ByteOutput.writeString(string: String, charset: Charset = Charset.utf8) {
	val encoded = charset.stringToByteArray(string)

	// The count is of encoded bytes, not characters: "é" in UTF-8 gives 2.
	for (byte in encoded.size.toByteArray()) putByte(byte)

	for (byte in encoded) putByte(byte)
}
