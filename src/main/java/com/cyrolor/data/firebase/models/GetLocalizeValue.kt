/*
 * Returns the text for the current language: ru for "ru", uk for any other, with the uppercase
 * legacy key as fallback.
 */
package com.cyrolor.data.firebase.models

import ic.util.locale.getCurrentLocale

fun LocalizeModel.getValue(): String? {
        val language = getCurrentLocale().languageCode
        return if (language == "ru") {
            ru ?: ruLegacy
        } else {
            uk ?: ukLegacy
        }
    }
