/*
 * Describes a locale by its language and country codes.
 */
package ic.util.locale

interface Locale {

    companion object {

        /**
         * Reads the cached currentLocale, so it follows any value set there.
         */
        val current: Locale get() = currentLocale

        val American = Locale("en", "US")

        val British = Locale("en", "GB")

        val Ukrainian = Locale("uk", "UA")

        val Russian = Locale("ru", "RU")

        // Lower-case forms of the same locales

        @get:JvmName("getAmericanLowerCase")
        val american get() = American

        /**
         * Each alias needs its own JvmName, since the alias and its capitalised constant would
         * otherwise share one JVM getter name.
         */
        @get:JvmName("getBritishLowerCase")
        val british get() = British

        @get:JvmName("getUkrainianLowerCase")
        val ukrainian get() = Ukrainian

        @get:JvmName("getRussianLowerCase")
        val russian get() = Russian

    }



    val languageCode: String

    val countryCode: String

}
