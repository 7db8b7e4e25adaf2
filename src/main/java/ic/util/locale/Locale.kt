package ic.util.locale

interface Locale {

    companion object {

        /**
         * Reflects assigned values and the cached platform locale, because it reads currentLocale.
         */
        val current: Locale get() = currentLocale

        val American = Locale("en", "US")

        val British = Locale("en", "GB")

        val Ukrainian = Locale("uk", "UA")

        val Russian = Locale("ru", "RU")

    }



    val languageCode: String

    val countryCode: String

}
