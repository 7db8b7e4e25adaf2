/*
 * Searches regions by name. A region is kept when its name contains the query, ignoring case.
 * Results are ranked by where the match falls and then ordered by name. The public overload tries
 * the current language first and falls back to the other one only when nothing matches.
 */
package com.cyrolor.io.addresses.regions.impl

import com.cyrolor.model.address.region.Region
import com.cyrolor.model.lang.Language

import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.IndexOutOfBoundsException
import ic.funs.effector.find.Found
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList

import java.util.Locale

/**
 * Returns a new list and leaves the receiver unchanged.
 */
private fun List<Region>.copyFilterAndSort(query: String, language: Language): List<Region> {

	val queryInLowerCase = query.lowercase(Locale.ROOT)

	fun firstPartOfWordContainsQuery(wordParts: List<String>): Boolean {
		val firstPart = try {
			wordParts.getOrThrow(0)
		} catch (e: IndexOutOfBoundsException) {
			null
		}
		if (firstPart == null) return false
		return firstPart.contains(queryInLowerCase)
	}

	// Lower order is listed first; 0 means the name equals the query
	fun getPriorityOrder(region: Region): Int {

		val nameInLowerCase = region.getName(language).lowercase(Locale.ROOT)

		if (nameInLowerCase == queryInLowerCase) return 0

		// Words are split on spaces and then on hyphens. With query "ki", "kirovska" ranks 1,
		// "nova kirovka" ranks 2 and "ab-ki" ranks 3.
		val words = nameInLowerCase.split(' ').copyToList()

		val wordsParts = DefaultEditableList<List<String>>()
		words { word ->
			wordsParts.add(word.split('-').copyToList())
		}
		wordsParts.freeze()

		val firstWordParts = try {
			wordsParts.getOrThrow(0)
		} catch (e: IndexOutOfBoundsException) {
			null
		}

		if (firstWordParts == null) return 4

		// This uses contains, not startsWith, so a match anywhere in the first part ranks 1.
		if (firstPartOfWordContainsQuery(firstWordParts)) return 1

		try {
			wordsParts { wordParts ->
				if (firstPartOfWordContainsQuery(wordParts)) throw Found
			}
			return 3
		} catch (found: Found) {
			return 2
		}

	}

	val filtered = DefaultEditableList<Region>()

	for (index in 0L until length) {
		val region = get(index)
		// The filter uses the original query with ignoreCase. Ranking uses the Locale.ROOT
		// lowercase form.
		if (region.getName(language).contains(query, ignoreCase = true)) {
			filtered.add(region)
		}
	}

	val sorted = filtered.copyToKotlinMutableList()

	sorted.sortWith(
		Comparator<Region> { a, b ->
			val aPriorityOrder = getPriorityOrder(a)
			val bPriorityOrder = getPriorityOrder(b)
			// Ties are ordered by a case-sensitive String.compareTo on the names.
			if (aPriorityOrder == bPriorityOrder) {
				a.getName(language).compareTo(b.getName(language))
			} else {
				aPriorityOrder.compareTo(bPriorityOrder)
			}
		}
	)

	return sorted.copyToList()

}

/**
 * For example, with Ukrainian current and a query that matches only Russian names, the Russian
 * result is returned.
 */
fun List<Region>.copyFilterAndSort(query: String): List<Region> {

	val languages = when (Language.current) {
		Language.Ukrainian -> List<Language>(Language.Ukrainian, Language.Russian)
		Language.Russian -> List<Language>(Language.Russian, Language.Ukrainian)
	}

	for (index in 0L until languages.length) {
		val result = copyFilterAndSort(query, languages.get(index))
		if (result.length != 0L) return result
	}

	return List()

}
