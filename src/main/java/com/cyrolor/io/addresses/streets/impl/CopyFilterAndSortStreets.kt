/*
 * Narrows a street list to names containing the query, ignoring case, in one language, then orders
 * the matches by where the query falls in the name and alphabetically within each rank. The public
 * overload tries the current language first and the other one second, and returns the first
 * non-empty result or an empty list.
 */
package com.cyrolor.io.addresses.streets.impl

import com.cyrolor.model.address.street.Street
import com.cyrolor.model.lang.Language
import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.filter
import ic.struct.list.ext.copy.copyToKotlinMutableList

private fun List<Street.Existing>.copyFilterAndSort(
	query: String,
	inLanguage: Language,
) : List<Street.Existing> {

	// Lowered once for all comparisons, because getPriorityOrder compares against an already
	// lowercased query.
	val queryInLowerCase = query.lowercase()

	return filter { street ->
		val name = street.getName(inLanguage)
		name.contains(query, ignoreCase = true)
	}.copyToKotlinMutableList().apply {
		// Lower rank wins; equal ranks fall back to a case-sensitive String compareTo of the
		// names.
		sortWith(Comparator<Street.Existing> { streetOne, streetTwo ->
			val priorityOrderOne = streetOne.getPriorityOrder(inLanguage, queryInLowerCase)
			val priorityOrderTwo = streetTwo.getPriorityOrder(inLanguage, queryInLowerCase)
			if (priorityOrderOne == priorityOrderTwo) {
				streetOne.getName(inLanguage).compareTo(streetTwo.getName(inLanguage))
			} else {
				priorityOrderOne.compareTo(priorityOrderTwo)
			}
		})
	}.copyToList()
}

fun List<Street.Existing>.copyFilterAndSort(
	query: String,
) : List<Street.Existing> {

	// With Russian current, Ukrainian names are searched only when no Russian name matches.
	val languages = when (Language.current) {

		Language.Ukrainian -> List(
			Language.Ukrainian,
			Language.Russian,
		)

		Language.Russian -> List(
			Language.Russian,
			Language.Ukrainian,
		)
	}

	for (language in languages) {
		val result = copyFilterAndSort(query, language)
		// length is a Long, hence the 0L comparison.
		if (result.length != 0L) return result
	}

	return List()
}

// Lower value means the street is placed higher in the results
private fun Street.Existing.getPriorityOrder(inLanguage: Language, queryInLowerCase: String) : Int {
	val nameInLowerCase = getName(inLanguage).lowercase()

	// Ranks: 0 for an exact match, 1 for a match in the first part of the first word, 2 for a
	// match in the first part of a later word, 3 otherwise. For query "ivan", "ivana franka" gives
	// 1, "vul. ivana-franka" gives 2 and "franka-ivana" gives 3.
	if (nameInLowerCase == queryInLowerCase) return 0

	// Each space-separated word becomes a list of its hyphen-separated parts. Only the first part
	// of each word is checked below.
	val words = nameInLowerCase.split(' ').copyToList().copyConvert { word ->
		word.split('-').copyToList()
	}

	fun List<String>.firstPartOfWordContainsQuery() : Boolean {
		return first()?.contains(queryInLowerCase) ?: false
	}

	val firstWord = words.first() ?: return 4
	if (firstWord.firstPartOfWordContainsQuery()) return 1
	if (words.any { it.firstPartOfWordContainsQuery() }) return 2
	return 3
}
