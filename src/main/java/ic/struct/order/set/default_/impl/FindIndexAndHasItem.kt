package ic.struct.order.set.default_.impl

import ic.struct.order.set.default_.DefaultOrderedEditableSet

// Binary search: returns index * 2 + 1 if the item is found at index,
// or insertionIndex * 2 if it is not
internal fun <Item> DefaultOrderedEditableSet<Item>.findIndexAndHasItem (
	target: Item
) : Long {
	var offset = 0L
	var intervalLength = list.length
	var index: Long
	
	while (true) {
		if (intervalLength < 0) throw Error("intervalLength == $intervalLength")
		// At this point offset is the insertion index.
		if (intervalLength == 0L) return offset * 2L
		// Example: offset 0 and length 5 probe index 2, and a larger target narrows the search to
		// offset 3, length 2.
		index = offset + intervalLength / 2L
		val c = compareItems(target, list[index])
		
		when {
			c < 0 -> intervalLength = index - offset
			c > 0 -> {
				intervalLength -= index + 1L - offset
				offset = index + 1L
			}
			else -> return index * 2L + 1L
		}
		
	}
	
}
