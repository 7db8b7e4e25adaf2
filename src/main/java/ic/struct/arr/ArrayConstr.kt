/*
 * Functions named like the type build a DefaultArray of the given length, optionally filling each
 * slot with initItem(index).
 */
package ic.struct.arr

import ic.struct.arr.ext.set

/**
 * Without initItem, every slot starts as null.
 */
fun <Item> Array(length: Long): Array<Item> = DefaultArray(length)

fun <Item> Array(length: Int): Array<Item> = DefaultArray(length)

fun <Item> Array(length: Long, initItem: (Long) -> Item): Array<Item> {
	val array: Array<Item> = DefaultArray(length)
	for (index in 0L until length) {
		array.set(index, initItem(index))
	}
	return array
}

fun <Item> Array(length: Int, initItem: (Int) -> Item): Array<Item> {
	val array: Array<Item> = DefaultArray(length)
	for (index in 0 until length) {
		array.set(index, initItem(index))
	}
	return array
}
