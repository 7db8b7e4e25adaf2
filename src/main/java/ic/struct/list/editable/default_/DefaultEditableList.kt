/*
 * A growable list that keeps its first items in eight fields and moves to a backing array only
 * when a ninth item is inserted. Every read, write, insert and remove first checks whether array
 * exists and then uses either the fields or the array. lengthField is the only count; both storage
 * modes rely on it for shifting. Once the array exists it stays in use even if the list shrinks,
 * and the fields are no longer read.
 */
package ic.struct.list.editable.default_

import ic.base.annotations.Valid
import ic.struct.list.editable.BaseEditableList

// Up to 8 items are kept in fields, the underlying array is created lazily when more are inserted
open class DefaultEditableList <Item> : BaseEditableList<Item>() {


	/**
	 * item0 to item7 hold positions 0 to 7 while array is null; insert and remove keep the slots
	 * at or beyond the length null.
	 */
	@JvmField var item0: Item? = null
	@JvmField var item1: Item? = null
	@JvmField var item2: Item? = null
	@JvmField var item3: Item? = null
	@JvmField var item4: Item? = null
	@JvmField var item5: Item? = null
	@JvmField var item6: Item? = null
	@JvmField var item7: Item? = null
	/**
	 * Null while items live in the fields; once created, it holds all items, and its size is the
	 * current capacity.
	 */
	@JvmField var array: Array<Any?>? = null

	/**
	 * Number of items; it is an Int, so Long indices are converted with toInt throughout.
	 */
	@JvmField var lengthField = 0


	override val length; get() = lengthField.toLong()


	@Suppress("UNCHECKED_CAST")
	override fun implGet (@Valid index: Long) : Item {
		val array = array
		// Index 7 falls to the else branch, so the fields cover positions 0 to 7.
		return if (array == null) when(index.toInt()) {
			0 -> item0
			1 -> item1
			2 -> item2
			3 -> item3
			4 -> item4
			5 -> item5
			6 -> item6
			else -> item7
		} as Item else array[index.toInt()] as Item
	}


	override fun implSet (@Valid index: Long, item: Item) {
		val array = array
		if (array == null) {
			when(index.toInt()){
				0 -> item0 = item
				1 -> item1 = item
				2 -> item2 = item
				3 -> item3 = item
				4 -> item4 = item
				5 -> item5 = item
				6 -> item6 = item
				else -> item7 = item
			}
		} else {
			array[index.toInt()] = item
		}
	}


	override fun implInsert (@Valid index: Long, item: Item) {
		val lengthField = lengthField
		var array = array
		// The field path is taken only when there is no array and fewer than 8 items. Each branch
		// shifts the fields from the highest one down to index, so every item moves before its
		// slot is overwritten, and the length guards stop copies past the last item. For example,
		// with length 3 and index 1: item3 takes item2, item2 takes item1, then item1 takes the
		// new item. With 8 items and no array, the fields are instead copied into a 16-slot array
		// that is stored in this.array.
		if (array == null) if (lengthField < 8) {
			when(index.toInt()){
				0 -> {
					when {
						length > 6 -> item7 = item6
					}
					when {
						length > 5 -> item6 = item5
					}
					when {
						length > 4 -> item5 = item4
					}
					when {
						length > 3 -> item4 = item3
					}
					when {
						length > 2 -> item3 = item2
					}
					when {
						length > 1 -> item2 = item1
					}
					when {
						length > 0 -> item1 = item0
					}
					item0 = item
				}
				1 -> {
					when {
						length > 6 -> item7 = item6
					}
					when {
						length > 5 -> item6 = item5
					}
					when {
						length > 4 -> item5 = item4
					}
					when {
						length > 3 -> item4 = item3
					}
					when {
						length > 2 -> item3 = item2
					}
					when {
						length > 1 -> item2 = item1
					}
					item1 = item
				}
				2 -> {
					when {
						length > 6 -> item7 = item6
					}
					when {
						length > 5 -> item6 = item5
					}
					when {
						length > 4 -> item5 = item4
					}
					when {
						length > 3 -> item4 = item3
					}
					when {
						length > 2 -> item3 = item2
					}
					item2 = item
				}
				3 -> {
					when {
						length > 6 -> item7 = item6
					}
					when {
						length > 5 -> item6 = item5
					}
					when {
						length > 4 -> item5 = item4
					}
					when {
						length > 3 -> item4 = item3
					}
					item3 = item
				}
				4 -> {
					when {
						length > 6 -> item7 = item6
					}
					when {
						length > 5 -> item6 = item5
					}
					when {
						length > 4 -> item5 = item4
					}
					item4 = item
				}
				5 -> {
					when {
						length > 6 -> item7 = item6
					}
					when {
						length > 5 -> item6 = item5
					}
					item5 = item
				}
				6 -> {
					when {
						length > 6 -> item7 = item6
					}
					item6 = item
				}
				else -> item7 = item
			}
		} else array = arrayOf<Any?>(
			item0, item1, item2, item3, item4, item5, item6, item7,
			null, null, null, null, null, null, null, null
		).also { this.array = it }

		// Doubles the capacity when the array is full; 16 slots holding 16 items become 32 before
		// the 17th is placed. A freshly created 16-slot array holding 8 items skips this step.
		array?.let {
			if (it.size == lengthField) {
				array = it.copyOf(it.size * 2) // twice increase array size
				this.array = array
			}
		}

		// Runs only in array mode and shifts items up from the end down to index+1. For example,
		// with length 10 and index 3, slots 10 to 4 take the values from 9 to 3, then slot 3 gets
		// the item.
		array?.let { array_ ->
			for (i in lengthField downTo (index + 1).toInt()) array_[i] = array_[i-1]
			array_[index.toInt()] = item
		}

		// In field mode the local array is still null, so both blocks above are skipped and only
		// the count changes.
		this.lengthField++
	}


	override fun implRemove (@Valid index: Long) : Item {
		// The item is read first because the shifting below overwrites its slot.
		val item = implGet(index)
		val array = array
		if (array != null) {
			// Shifts the later items left by one, then clears the freed last slot so the array no
			// longer refers to the removed tail item.
			for (i in index.toInt() until lengthField-1) array[i] = array[i+1]
			array[lengthField-1] = null
		} else {
			// Each branch pulls the later fields down by one and clears item7. For example,
			// removing index 5 from 7 items sets item5 to item6 and item6 to item7, which is still
			// null.
			when(index.toInt()){
				0 -> {
					item0 = item1
					item1 = item2
					item2 = item3
					item3 = item4
					item4 = item5
					item5 = item6
					item6 = item7
					item7 = null
				}
				1 -> {
					item1 = item2
					item2 = item3
					item3 = item4
					item4 = item5
					item5 = item6
					item6 = item7
					item7 = null
				}
				2 -> {
					item2 = item3
					item3 = item4
					item4 = item5
					item5 = item6
					item6 = item7
					item7 = null
				}
				3 -> {
					item3 = item4
					item4 = item5
					item5 = item6
					item6 = item7
					item7 = null
				}
				4 -> {
					item4 = item5
					item5 = item6
					item6 = item7
					item7 = null
				}
				5 -> {
					item5 = item6
					item6 = item7
					item7 = null
				}
				6 -> {
					item6 = item7
					item7 = null
				}
				else -> {
					item7 = null
				}
			}
		}

		lengthField--
		return item
	}

}
