/*
 * Picks the language from the current locale: code "ru" gives Russian, and any other code gives
 * Ukrainian.
 */
package com.cyrolor.model.lang

import ic.util.locale.getCurrentLocale

sealed class Language {

    object Ukrainian : Language()
    object Russian : Language()

    companion object {

        /**
         * Read again on each access, so it follows locale changes.
         */
        val current get() =
            if (
                getCurrentLocale().languageCode == "ru"
            ) Russian
            else Ukrainian

    }

}
