/*
 * Keeps houses whose number starts with a query, then sorts them by leading numeric value and then
 * by full text.
 */
package com.cyrolor.io.addresses.houses.impl

import com.cyrolor.model.address.house.House
import ic.base.kcollections.ext.copy.copyToList
import ic.base.strings.ext.getSubstring
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList

internal fun List<House>.copyFilterAndSort(query: String): List<House> {

    val filteredHouses: EditableList<House> = DefaultEditableList()

    for (index in 0L until length) {

        val house = this[index]

        // Case is ignored, and an empty query keeps every house.
        if (house.numberAsString.startsWith(query, ignoreCase = true)) filteredHouses.add(house)

    }

    val sortedHouses = filteredHouses.copyToKotlinMutableList()

    sortedHouses.sortWith(

        Comparator { house1: House, house2: House ->

            val byNumber = getHouseNumber(house1).compareTo(getHouseNumber(house2))

            // For example, "2" comes before "10" because 2 < 10. Equal numeric parts fall back to
            // string order, so "12" comes before "12A".
            if (byNumber != 0) byNumber else house1.numberAsString.compareTo(house2.numberAsString)

        }

    )

    return sortedHouses.copyToList()
}

// Leading digits of the house number, or Int.MAX_VALUE when they can't be parsed
private fun List<House>.getHouseNumber(house: House): Int {

    val numberAsString = house.numberAsString

    // For "12A" the first non-digit is at index 2, giving "12" and thus 12. For "A5" it is at
    // index 0, the empty digits fail to parse, and the house sorts last.
    val nonDigitIndex = numberAsString.indexOfFirst { !it.isDigit() }

    val digits = if (nonDigitIndex >= 0) numberAsString.getSubstring(0, nonDigitIndex) else numberAsString

    return digits.toIntOrNull() ?: Int.MAX_VALUE

}
