/*
 * Writes a Float as the bytes of its raw IEEE 754 bit pattern.
 */
package ic.stream.output.ext

import ic.base.prim.int32.ext.toByteArray
import ic.stream.output.ByteOutput

fun ByteOutput.writeFloat32(value: Float) {
	for (byte in value.toRawBits().toByteArray()) putByte(byte)
}
