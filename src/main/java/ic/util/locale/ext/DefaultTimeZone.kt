/*
 * Maps country GB to Gmt and UA to Kyiv; every other country, RU included, gets the device's
 * current zone.
 */
package ic.util.locale.ext

import ic.base.platform.AndroidBasePlatform
import ic.util.locale.Locale
import ic.util.time.zone.TimeZone

val Locale.defaultTimeZone: TimeZone get() {
    return when (countryCode) {
        "GB" -> TimeZone.Gmt
        "UA" -> TimeZone.Kyiv
        else -> AndroidBasePlatform.localeEngine.currentTimeZone
    }
}
