package ic.util.time.impl

import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.locale.ext.defaultTimeZone
import java.util.Calendar
import java.util.TimeZone

/**
 * The moment the calendar values name in the locale's time zone. The month is zero-based, as
 * everywhere in ic.util.time.
 */
fun calendarValuesToEpochMs (
	year: Int,
	month: Int,
	dayOfMonth: Int,
	hourOfDay: Int,
	minute: Int,
	second: Int,
	millisecond: Int,
	locale: Locale = currentLocale
) : Long {
	val calendar = Calendar.getInstance(TimeZone.getTimeZone(locale.defaultTimeZone.id))
	calendar.clear()
	calendar.set(year, month, dayOfMonth, hourOfDay, minute, second)
	calendar.set(Calendar.MILLISECOND, millisecond)
	return calendar.timeInMillis
}
