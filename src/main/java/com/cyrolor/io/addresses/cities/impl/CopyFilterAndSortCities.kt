/*
 * Filters a city list by a query and orders the matches by how well each name fits. It tries the
 * current language first and falls back to the other language when nothing matches. The public
 * function picks the language order. The private overload filters by case-insensitive substring
 * and sorts the matches. getPriorityOrder ranks each name by splitting it into words on spaces and
 * into pieces on hyphens.
 */
package com.cyrolor.io.addresses.cities.impl

import com.cyrolor.model.address.city.City
import com.cyrolor.model.lang.Language

import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.IndexOutOfBoundsException
import ic.funs.effector.find.Found
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList

import java.util.Locale

import kotlin.collections.sortWith
import kotlin.text.split

private fun List<City>.copyFilterAndSort(
	query: String,
	language: Language
) : List<City> {

	// Lowered once so every comparison in the sort reuses it, instead of lowering the query again
	// for each pair.
	val queryInLowerCase = query.lowercase(Locale.ROOT)

	val filtered = DefaultEditableList<City>()
	for (index in 0 until length) {
		val city = get(index)
		if (city.getName(language).contains(query, ignoreCase = true))
			filtered.add(city)
	}

	return filtered.copyToKotlinMutableList().apply {
		// A lower priority sorts first, and ties sort by name. Example with query "frank":
		// "Frankivsk" ranks 1, while "Ivano-Frankivsk" ranks 3 because "frank" appears only after
		// the hyphen, so Frankivsk comes first.
		sortWith { a, b ->
			val priorityA = a.getPriorityOrder(language, queryInLowerCase)
			val priorityB = b.getPriorityOrder(language, queryInLowerCase)
			if (priorityA == priorityB)
				a.getName(language).compareTo(b.getName(language))
			else
				priorityA.compareTo(priorityB)
		}
	}.copyToList()

}

private fun List<String>.firstPartOfWordContainsQuery(query: String) : Boolean {
	val firstPart = try {
		getOrThrow(0)
	} catch (e: IndexOutOfBoundsException) {
		return false
	}
	return firstPart.contains(query)
}

private fun City.getPriorityOrder(language: Language, queryInLowerCase: String) : Int {

	val cityWord = getName(language).lowercase(Locale.ROOT)

	//if City name is the same as query
	if (cityWord == queryInLowerCase)
		return 0

	// A word like "ivano-frankivsk" becomes [[ivano, frankivsk]]. Only the piece before the first
	// hyphen of each word is checked below.
	val cityNameParts = cityWord.split(" ").copyToList()

	val allCityElementWords = DefaultEditableList<List<String>>()
	cityNameParts.forEach {
		allCityElementWords.add(it.split("-").copyToList())
	}
	allCityElementWords.freeze()

	val cityComplexElementName = try {
		allCityElementWords.getOrThrow(0)
	} catch (e: IndexOutOfBoundsException) {
		null
	}

	if (cityComplexElementName != null) {
		if (cityComplexElementName.firstPartOfWordContainsQuery(queryInLowerCase)) {
			//if first part of the first City name element contains query
			return 1
		}
	} else {
		//if complex City name does not exist
		return 4
	}

	// Found is thrown to leave forEach at the first word whose leading piece contains the query,
	// which gives 2. If no word's leading piece contains it, the name gets 3.
	try {
		//if separate City name element contains query
		allCityElementWords.forEach {
			if (it.firstPartOfWordContainsQuery(queryInLowerCase))
				throw Found
		}
		return 3
	} catch (found: Found) {
		return 2
	}

}

/**
 * Returns the first non-empty result in language order, or an empty list when no name matches in
 * either language.
 */
fun List<City>.copyFilterAndSort(query: String) : List<City> {
	val languages = when (Language.current) {
		Language.Ukrainian -> List(Language.Ukrainian, Language.Russian)
		Language.Russian -> List(Language.Russian, Language.Ukrainian)
	}
	for (index in 0 until languages.length) {
		val filtered = copyFilterAndSort(query, languages.get(index))
		if (filtered.length != 0L)
			return filtered
	}
	return List()
}
