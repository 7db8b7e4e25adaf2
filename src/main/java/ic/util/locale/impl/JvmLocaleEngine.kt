/*
 * Implements the locale engine with java.util and java.text classes. Locale and time zone are read
 * from the JVM defaults on each access. Number formatting goes through BigDecimal and
 * formatNumber. Formatting and parsing of times build a fresh SimpleDateFormat on each call, set
 * to the locale's default time zone rather than the device's. A GB locale therefore formats times
 * in Gmt wherever the device is.
 */
package ic.util.locale.impl

import ic.base.prim.float64.ext.asBigDecimalOrNull
import ic.base.throwables.UnableToParseException
import ic.util.locale.ext.asJavaLocale
import ic.util.locale.ext.defaultTimeZone
import ic.util.text.numbers.formatNumber
import ic.util.time.Time
import ic.util.time.zone.TimeZone

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object JvmLocaleEngine : LocaleEngine {

    override val currentLocale get() = LocaleFromJavaLocale(Locale.getDefault())

    override val currentTimeZone get() = TimeZone(java.util.TimeZone.getDefault().id)

    override fun getLocale(languageCode: String, countryCode: String) : LocaleFromJavaLocale {
        return LocaleFromJavaLocale(Locale(languageCode, countryCode))
    }

    /**
     * When the value has no BigDecimal form, Double.toString is returned and the pattern, locale
     * and separator are ignored.
     */
    override fun formatFloat64(
        float64: Double, pattern: String, locale: ic.util.locale.Locale, groupingSeparator: Char
    ) = float64
        .asBigDecimalOrNull
        ?.formatNumber(pattern, locale, groupingSeparator)
        ?: float64.toString()

    override fun formatTime(time: Time, pattern: String, locale: ic.util.locale.Locale) : String {
        val javaLocale = locale.asJavaLocale

        // SimpleDateFormat uses 'u' for the day-of-week number
        val simpleDateFormat = SimpleDateFormat(pattern.replace('e', 'u'), javaLocale).apply {
            timeZone = java.util.TimeZone.getTimeZone(locale.defaultTimeZone.id)
        }

        return simpleDateFormat.format(Date(time.epochMs))
    }

    @Throws(UnableToParseException::class)
    override fun parseTimeOrThrow(string: String, pattern: String, locale: ic.util.locale.Locale) : Time {
        try {
            val javaLocale = locale.asJavaLocale

            val simpleDateFormat = SimpleDateFormat(pattern.replace('e', 'u'), javaLocale).apply {
                timeZone = java.util.TimeZone.getTimeZone(locale.defaultTimeZone.id)
            }

            return Time(simpleDateFormat.parse(string)!!.time)
        } catch (e: ParseException) {
            // SimpleDateFormat.parse reports unparseable text with a ParseException, which is
            // rethrown as the engine's own exception.
            throw UnableToParseException()
        }
    }

}
