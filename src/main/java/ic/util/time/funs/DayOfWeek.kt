package ic.util.time.funs

import ic.system.funs.getCurrentEpochTimeMs
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.ext.getDayOfWeek
import ic.util.time.ext.toString
import ic.util.time.ext.plus

fun formatDayOfWeek(dayOfWeek: Int, pattern: String, locale: Locale): String {
	val now = Time(getCurrentEpochTimeMs())
	// Shift the current time by the difference in days to land on the requested day of week
	return now
		.plus(Duration((dayOfWeek - now.getDayOfWeek(locale)).toLong() * 24 * 60 * 60 * 1000))
		.toString(pattern, locale)
}
