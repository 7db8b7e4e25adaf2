/*
 * Keeps the cities whose Ukrainian or Russian name starts with the trimmed query, ignoring case.
 * It then orders them by a priority rank, breaking ties by localized name. With an empty query
 * every city matches, and names that start with Є or І sort after the rest. With a non-empty
 * query, cities whose name exactly equals the query come first.
 */
package com.cyrolor.ui.common.funs

import com.cyrolor.model.address.city.old.OldCity
import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import kotlin.comparisons.compareValues

internal fun filterAndSortCities(
    allCities: List<OldCity>,
    query: String
): List<OldCity> {

    val trimmedQuery = query.trim()

    val filteredCities: EditableList<OldCity> = DefaultEditableList()
    for (index in 0L until allCities.length) {
        val city = allCities[index]
        if (
            city.nameUk.startsWith(trimmedQuery, ignoreCase = true) ||
            (city.nameRu ?: "").startsWith(trimmedQuery, ignoreCase = true)
        ) {
            filteredCities.add(city)
        }
    }

    val sortedCities = filteredCities.copyToKotlinMutableList()
    // Lower rank sorts first, so rank 1 comes before rank 2, and cities of equal rank are ordered
    // alphabetically.
    sortedCities.sortWith { city2, city1 ->
        val city2PriorityOrder = city2.getPriorityOrder(query = trimmedQuery)
        val city1PriorityOrder = city1.getPriorityOrder(query = trimmedQuery)
        when {
            city2PriorityOrder < city1PriorityOrder -> -1
            city2PriorityOrder > city1PriorityOrder -> 1
            else -> compareValues(city2.localizedName, city1.localizedName)
        }
    }
    return sortedCities.copyToList()
}

/**
 * For example, with the query "київ" a city named "Київ" gets rank 1, while a city that only
 * starts with "Київ" gets rank 2.
 */
private fun OldCity.getPriorityOrder(query: String): Int =
    if (query.isEmpty())
        if (localizedName.startsWith('Є', ignoreCase = true))
            2
        else if (localizedName.startsWith("І", ignoreCase = true))
            2
        else
            1
    else if (nameUk.equals(query, ignoreCase = true))
        1
    else if (nameRu.equals(query, ignoreCase = true))
        1
    else
        2
