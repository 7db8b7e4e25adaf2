/*
 * Picks nameRu when the current locale language is "ru", and nameUk for every other language.
 */
package com.cyrolor.model.personaloffers.ext

import com.cyrolor.model.personaloffers.PersonalOffer
import ic.util.locale.currentLocale

val PersonalOffer.name: String get() =
    when (currentLocale.languageCode) {
        "ru" -> nameRu
        else -> nameUk
    }
