/*
 * Wraps a java.util.Locale; equality compares only language and country codes, so it equals any
 * Locale with the same pair, whatever its variant.
 */
package ic.util.locale.impl

import ic.util.locale.Locale

/**
 * An ic locale backed by a Java one.
 */
class LocaleFromJavaLocale (

	val javaLocale: java.util.Locale

) : Locale {

	override val languageCode: String get() = javaLocale.language

	override val countryCode: String get() = javaLocale.country

	override fun equals (other: Any?) = other is Locale && other.languageCode == languageCode && other.countryCode == countryCode

	override fun hashCode() = languageCode.hashCode() * 31 + countryCode.hashCode()

	override fun toString() = javaLocale.toString()

}
