/*
 * Writes an array as the bytes of its Int32 size, then its contents, so a reader knows how many
 * follow.
 */
package ic.stream.output.ext

import ic.base.prim.int32.ext.toByteArray
import ic.stream.output.ByteOutput

fun ByteOutput.writeByteArray(byteArray: ByteArray) {
	for (byte in byteArray.size.toByteArray()) putByte(byte)
	for (byte in byteArray) putByte(byte)
}
