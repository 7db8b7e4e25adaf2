/*
 * Writes a Double's raw IEEE 754 bits as eight bytes, most significant first.
 */
package ic.stream.output.ext

import ic.stream.output.ByteOutput

fun ByteOutput.writeFloat64(float64: Double) {
	val bits: Long = float64.toRawBits()
	val bytes = ByteArray(8)

	// Each shift brings the next byte into the low eight bits that toByte keeps; 1.0 has bits
	// 0x3FF0000000000000, giving 3F F0 then six zero bytes.
	bytes[0] = (bits ushr 56).toByte()
	bytes[1] = (bits ushr 48).toByte()
	bytes[2] = (bits ushr 40).toByte()
	bytes[3] = (bits ushr 32).toByte()
	bytes[4] = (bits ushr 24).toByte()
	bytes[5] = (bits ushr 16).toByte()
	bytes[6] = (bits ushr 8).toByte()
	bytes[7] = bits.toByte()

	for (byte in bytes) putByte(byte)
}
