/*
 * Serializes lists as a length header followed by each item written through the caller's function.
 * The Int32 variants narrow the Long length with toInt and encode it via toByteArray, while the
 * Int64 variant writes all eight bytes, most significant first.
 */
package ic.stream.output.ext

import ic.base.prim.int32.ext.toByteArray
import ic.funs.effector.copy.toList
import ic.stream.output.ByteOutput
import ic.struct.list.List

fun <Item> ByteOutput.writeListWithInt32Length(
	list: List<Item>, writeItem: (ByteOutput, Item) -> Unit
) {
	for (byte in list.length.toInt().toByteArray()) putByte(byte)

	for (index in 0 until list.length) writeItem(this, list.get(index))
}

fun <Item> ByteOutput.writeListWithInt64Length(
	list: List<Item>, writeItem: (ByteOutput, Item) -> Unit
) {
	val length = list.length
	val bytes = ByteArray(8)

	// A length of 300 gives 00 00 00 00 00 00 01 2C.
	bytes[0] = (length ushr 56).toByte()
	bytes[1] = (length ushr 48).toByte()
	bytes[2] = (length ushr 40).toByte()
	bytes[3] = (length ushr 32).toByte()
	bytes[4] = (length ushr 24).toByte()
	bytes[5] = (length ushr 16).toByte()
	bytes[6] = (length ushr 8).toByte()
	bytes[7] = length.toByte()

	for (byte in bytes) putByte(byte)

	for (index in 0 until list.length) writeItem(this, list.get(index))
}

fun <Item> ByteOutput.writeListWithInt32Length(
	effector: ((Item) -> Any?) -> Any?, writeItem: (ByteOutput, Item) -> Unit
) {
	@Suppress("UNCHECKED_CAST")
	val list: List<Item> = if (effector is List<*>) effector as List<Item> else effector.toList()

	for (byte in list.length.toInt().toByteArray()) putByte(byte)

	for (index in 0 until list.length) writeItem(this, list.get(index))
}
