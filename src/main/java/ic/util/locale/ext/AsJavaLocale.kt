package ic.util.locale.ext

import ic.util.locale.Locale
import ic.util.locale.impl.LocaleFromJavaLocale

/**
 * The Java locale with the same language and country.
 */
val Locale.asJavaLocale: java.util.Locale get() = when (this) {
	is LocaleFromJavaLocale -> javaLocale
	else -> java.util.Locale(languageCode, countryCode)
}
