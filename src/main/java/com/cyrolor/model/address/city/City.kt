/*
 * Describes a city whose own name and optional district name are stored in Ukrainian and Russian.
 * The getters pick one by a given language, or by Language.current when called without arguments.
 */
package com.cyrolor.model.address.city

import com.cyrolor.model.lang.Language

data class City(
    val id: String,
    val districtId: String?,
    internal val nameUk: String,
    internal val nameRu: String,
    internal val districtNameUk: String?,
    internal val districtNameRu: String?,
    val toShowDistrict: Boolean
) {
    /**
     * Because this when is an expression over Language, adding a new language fails to compile
     * until a branch is added here and in getDistrictName.
     */
    fun getName(language: Language): String =
        when (language) {
            Language.Ukrainian -> nameUk
            Language.Russian -> nameRu
        }

    fun getDistrictName(language: Language): String? =
        when (language) {
            Language.Ukrainian -> districtNameUk
            Language.Russian -> districtNameRu
        }

    fun getName(): String =
        getName(language = Language.current)

    fun getDistrictName(): String? =
        getDistrictName(language = Language.current)

    /**
     * An empty companion lets extension functions be declared on City itself.
     */
    companion object
}
