/*
 * Renders the Int's four big-endian bytes as hex, most significant byte first.
 */
package ic.base.prim.int32.ext

import ic.base.prim.bytes.ext.asFixedSizeHexString

val Int.asFixedSizeHexString: String get() {
	val stringBuilder = StringBuilder()
	// The per-byte hex strings are appended in order, so 0x01020304 reads as 01, 02, 03, 04.
	for (byte in this.toByteArray()) stringBuilder.append(byte.asFixedSizeHexString)
	return stringBuilder.toString()
}
