/*
 * Decodes length-prefixed lists from a ByteInput. Each function reads a count, then calls the
 * caller's item reader once per slot in input order and collects the results into a
 * DefaultEditableList. The variants differ in three ways: the width of the prefix, whether the
 * result is frozen, and whether a Skip thrown by the reader drops that item.
 */
package ic.stream.input.ext

import ic.base.escape.skip.Skip
import ic.base.throwables.End
import ic.stream.input.ByteInput
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * The list is returned unfrozen so callers can keep editing it. A zero or negative count gives an
 * empty list, because the range 0 until length is then empty.
 */
fun <Item> ByteInput.readEditableListWithInt32Length(readItem: (ByteInput) -> Item): EditableList<Item> {
	val list = DefaultEditableList<Item>()
	val length = this.readInt32()
	for (i in 0 until length) {
		list.add(readItem(this))
	}
	return list
}

fun <Item> ByteInput.readListWithInt32Length(readItem: (ByteInput) -> Item): List<Item> {
	val list = DefaultEditableList<Item>()
	val length = this.readInt32()
	for (i in 0 until length) {
		list.add(readItem(this))
	}
	list.freeze()
	return list
}

/**
 * The reader also gets the slot index, and a Skip from it leaves that item out, so item positions
 * can lag behind slot indices. Unlike readListWithInt32Length, the result is not frozen.
 */
fun <Item> ByteInput.readListWithInt32LengthIndexed(readItem: (ByteInput, Int) -> Item): List<Item> {
	val length = this.readInt32()
	val list = DefaultEditableList<Item>()

	for (i in 0 until length) {
		val item = try {
			readItem(this, i)
		} catch (_: Skip) {
			continue
		}
		list.add(item)
	}

	return list
}

fun <Item> ByteInput.readListWithInt64Length(readItem: (ByteInput) -> Item): List<Item> {

	val length: Long
	val byte0: Byte
	val byte1: Byte
	val byte2: Byte
	val byte3: Byte
	val byte4: Byte
	val byte5: Byte
	val byte6: Byte
	val byte7: Byte

	// If the input ends inside the eight-byte prefix, End is rethrown as End.Runtime.
	try {
		byte0 = this.nextByteOrThrowEnd()
		byte1 = this.nextByteOrThrowEnd()
		byte2 = this.nextByteOrThrowEnd()
		byte3 = this.nextByteOrThrowEnd()
		byte4 = this.nextByteOrThrowEnd()
		byte5 = this.nextByteOrThrowEnd()
		byte6 = this.nextByteOrThrowEnd()
		byte7 = this.nextByteOrThrowEnd()
	}
	catch (t: End) {
		throw End.Runtime()
	}

	// The prefix is big-endian, so byte0 is the most significant byte. Masking with 0xFF stops
	// negative bytes from sign-extending. For example, bytes 00 00 00 00 00 00 01 02 give 258.
	length = (
		(byte0.toLong().and(0xFF)).shl(8 * 7) or (byte1.toLong().and(0xFF)).shl(8 * 6) or
			(byte2.toLong().and(0xFF)).shl(8 * 5) or (byte3.toLong().and(0xFF)).shl(8 * 4) or
			(byte4.toLong().and(0xFF)).shl(8 * 3) or (byte5.toLong().and(0xFF)).shl(8 * 2) or
			(byte6.toLong().and(0xFF)).shl(8 * 1) or (byte7.toLong().and(0xFF))
		)

	val list = DefaultEditableList<Item>()

	// Counting with a Long keeps the loop correct for lengths beyond Int range.
	for (i in 0.toLong() until length) {
		val item = try {
			readItem(this)
		} catch (_: Skip) {
			continue
		}
		list.add(item)
	}

	list.freeze()
	return list
}
