/*
 * Puts the platform services for locale, time zone, number formatting and time formatting behind
 * one interface, which JvmLocaleEngine implements on the JVM.
 */
package ic.util.locale.impl

import ic.base.throwables.UnableToParseException
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.zone.TimeZone

interface LocaleEngine {

    val currentLocale : Locale

    val currentTimeZone : TimeZone

    fun getLocale(languageCode: String, countryCode: String): Locale

    /**
     * Overrides inherit the space default for groupingSeparator, since Kotlin does not let them
     * redeclare it.
     */
    fun formatFloat64(
        float64: Double, pattern: String, locale: Locale, groupingSeparator: Char = ' '
    ) : String

    fun formatTime(time: Time, pattern: String, locale: Locale): String

    @Throws(UnableToParseException::class)
    fun parseTimeOrThrow(string: String, pattern: String, locale: Locale): Time

}
