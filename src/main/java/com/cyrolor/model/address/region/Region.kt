/*
 * Holds a region with Ukrainian and Russian names and an optional default city; name returns the
 * one for Language.current.
 */
package com.cyrolor.model.address.region

import com.cyrolor.model.address.city.City
import com.cyrolor.model.lang.Language

/**
 * nameUk and nameRu are internal, so the bundle extensions can read them while callers go through
 * getName or name.
 */
data class Region(
	val id: String,
	internal val nameUk: String,
	internal val nameRu: String,
	val defaultCity: City?,
) {
	fun getName(language: Language): String =
		when (language) {
			Language.Ukrainian -> nameUk
			Language.Russian -> nameRu
		}

	val name: String
		get() = getName(Language.current)


	companion object
}
