/*
 * Models a street as either a Custom one holding a ready full name or an Existing one with
 * Ukrainian and Russian names plus an optional type and district. For Existing, name, type and
 * district choose the Russian fields only when the current locale's language code is "ru", and
 * fullName joins those parts.
 */
package com.cyrolor.model.address.street

import com.cyrolor.model.lang.Language

import ic.util.locale.currentLocale

sealed class Street {
    abstract val fullName: String

    data class Custom(
        override val fullName: String,
    ) : Street()

    data class Existing(
        val id: String,
        internal val nameUk: String,
        internal val nameRu: String,
        internal val typeUk: String?,
        internal val typeRu: String?,
        internal val districtUk: String?,
        internal val districtRu: String?,
    ) : Street() {
        /**
         * Unlike the name property, which checks the locale code, this selects by the Language
         * value passed in.
         */
        fun getName(language: Language): String =
            when (language) {
                Language.Ukrainian -> nameUk
                Language.Russian -> nameRu
            }

        // Any locale other than Russian falls back to Ukrainian
        val name: String
            get() = if (currentLocale.languageCode == "ru") nameRu else nameUk

        /**
         * Null when the chosen language has no type.
         */
        val type: String?
            get() = if (currentLocale.languageCode == "ru") typeRu else typeUk

        val district: String?
            get() = if (currentLocale.languageCode == "ru") districtRu else districtUk

        /**
         * Missing parts are left out. With name "Shevchenka", type "vul." and no district, the
         * result is "vul. Shevchenka". Adding the district "Podil" gives "vul. Shevchenka
         * (Podil)".
         */
        override val fullName: String
            get() {
                // Copying each getter into a local reads the locale once per part for this call.
                val name = name
                val type = type
                val district = district
                return when {
                    type == null && district == null -> name
                    type == null && district != null -> "$name ($district)"
                    type != null && district == null -> "$type $name"
                    else -> "$type $name ($district)"
                }
            }
    }

    companion object
}
