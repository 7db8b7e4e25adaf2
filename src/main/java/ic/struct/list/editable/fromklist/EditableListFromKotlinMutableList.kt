/*
 * Wraps a Kotlin MutableList as a BaseEditableList, forwarding length, get, set, insert and remove
 * to it and narrowing each Long index with toInt.
 */
package ic.struct.list.editable.fromklist

import ic.struct.list.editable.BaseEditableList

import java.util.Collections

class EditableListFromKotlinMutableList <Item> (
		private val mutableList: MutableList<Item>
) : BaseEditableList<Item>() {

	override val length get() = mutableList.size.toLong()

	override fun implGet(index: Long): Item {
		return mutableList[index.toInt()]
	}

	override fun implSet(index: Long, item: Item) {
		mutableList[index.toInt()] = item
	}

	override fun implInsert(index: Long, item: Item) {
		mutableList.add(index.toInt(), item)
	}

	override fun implRemove(index: Long): Item {
		return mutableList.removeAt(index.toInt())
	}

	override fun shuffle() {
		// Shuffles the wrapped list in place, so anyone else holding that MutableList sees the new
		// order.
		Collections.shuffle(mutableList)
	}

}
