/*
 * Holds Ukrainian and Russian variants; value returns ru only for a "ru" locale, otherwise uk.
 */
package com.cyrolor.model.lang

import ic.util.locale.getCurrentLocale

data class Localized<Value>(
        val uk: Value,
        val ru: Value
) {

    val value get() =
        if (
            getCurrentLocale().languageCode == "ru"
        ) ru
        else uk

}
