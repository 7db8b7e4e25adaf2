/*
 * Builds a hex string from the Short's two big-endian bytes, high byte first.
 */
package ic.base.prim.int16.ext

import ic.base.prim.bytes.ext.asFixedSizeHexString

val Short.asFixedSizeHexString: String get() {
	val stringBuilder = StringBuilder()
	// Each byte's own hex text is appended, so 0x1234 gives "12" then "34".
	for (byte in this.toByteArray()) stringBuilder.append(byte.asFixedSizeHexString)
	return stringBuilder.toString()
}
