/*
 * Compares two times by calendar fields read in the given locale, which defaults to the current
 * one. Each finer check also compares the coarser fields, so equal days of the month in different
 * months or years never match.
 */
package ic.util.time.funs

import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time
import ic.util.time.ext.getDayOfMonth
import ic.util.time.ext.getMonth
import ic.util.time.ext.getYear

fun areSameYear(
	a: Time,
	b: Time,
	locale: Locale = currentLocale
): Boolean {
	return a.getYear(locale) == b.getYear(locale)
}



fun areSameMonth(
	a: Time,
	b: Time,
	locale: Locale = currentLocale
): Boolean {
	return a.getYear(locale) == b.getYear(locale)
			&& a.getMonth(locale) == b.getMonth(locale)
}



fun areSameDay(
	a: Time?,
	b: Time?,
	locale: Locale = currentLocale
): Boolean {
	// A null on either side gives false, so even two nulls are not the same day.
	if (a == null) return false
	if (b == null) return false
	return areSameMonth(a, b, locale) && (
			a.getDayOfMonth(locale) ==
					b.getDayOfMonth(locale)
			)
}


/**
 * The same as areSameDay(this, other, locale): false when either time is null.
 */
@JvmName("areSameDayExt")
fun Time?.areSameDay(
	other: Time?,
	locale: Locale = currentLocale
): Boolean = areSameDay(this, other, locale)
