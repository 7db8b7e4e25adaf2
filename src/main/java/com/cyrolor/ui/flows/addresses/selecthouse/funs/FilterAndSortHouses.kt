/*
 * Narrows a house list to numbers that start with the trimmed query, ignoring case. It then sorts
 * the matches by a priority rank first and by number text second.
 */
package com.cyrolor.ui.flows.addresses.selecthouse.funs

import com.cyrolor.model.address.house.House
import ic.base.kcollections.ext.copy.copyToList
import ic.struct.collection.ext.copy.copyToKotlinMutableList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import kotlin.collections.sortWith
import kotlin.comparisons.compareValues

fun filterAndSortHouses(allHouses: List<House>, query: String): List<House> {

	val trimmedQuery = query.trim()

	// With an empty query, numbers starting with Є or І go last; otherwise exact matches go first
	fun getPriorityOrder(house: House): Int = with(trimmedQuery) {
		if (isEmpty()) when {
			house.numberAsString.startsWith('Є', true) -> 2
			house.numberAsString.startsWith("І", true) -> 2
			else -> 1
		} else {
			// Example: query "12" gives "12" rank 1 and "12a" rank 2, so the exact match sorts
			// first.
			if (house.numberAsString.equals(trimmedQuery, true)) 1 else 2
		}
	}

	val filteredHouses: EditableList<House> = DefaultEditableList()
	// An empty query keeps every house, since any string starts with the empty string.
	for (index in 0L until allHouses.length) {
		val house = allHouses.get(index)
		if (house.numberAsString.startsWith(trimmedQuery, true)) filteredHouses.add(house)
	}
	
	// The matches are copied into a Kotlin MutableList for sortWith, then copied back to the
	// library List type.
	return filteredHouses
		.copyToKotlinMutableList()
		.apply {
			sortWith { house1, house2 ->
				val priorityOrder1 = getPriorityOrder(house1)
				val priorityOrder2 = getPriorityOrder(house2)
				// Equal ranks fall back to plain string order, which is not numeric, so "10" sorts
				// before "9".
				when {
					priorityOrder1 < priorityOrder2 -> -1
					priorityOrder1 > priorityOrder2 -> 1
					else -> compareValues(house1.numberAsString, house2.numberAsString)
				}
			}
		}
		.copyToList()
}
