/*
 * Formats a Time with a date pattern through the platform locale engine. When asked, it then
 * rewrites genitive month names into capitalized standalone forms for Ukrainian and Russian.
 */
package ic.util.time.ext

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.base.strings.ext.replaceAllSubstring
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.time.Time

fun Time.toString (
	pattern: String,
	locale: Locale = currentLocale,
	toUseStandaloneMonth: Boolean = false
) : String {

	// The platform is fixed to AndroidBasePlatform, so its localeEngine does all the formatting.
	val platform: BasePlatform = AndroidBasePlatform

	val timeString: String = platform.localeEngine.formatTime(
		time = this,
		pattern = pattern,
		locale = locale
	)

	if (toUseStandaloneMonth) {

		// Replacement works by substring. If formatting gives "5 січня", the result becomes "5
		// Січень". Other language codes return the text unchanged.
		return when (locale.languageCode) {

			"uk" -> timeString
				.replaceAllSubstring(
					"січня" to "Січень",
					"лютого" to "Лютий",
					"березня" to "Березень",
					"квітня" to "Квітень",
					"травня" to "Травень",
					"червня" to "Червень",
					"липня" to "Липень",
					"серпня" to "Серпень",
					"вересня" to "Вересень",
					"жовтня" to "Жовтень",
					"листопада" to "Листопад",
					"грудня" to "Грудень"
				)

			"ru" -> timeString
				.replaceAllSubstring(
					"января" to "Январь",
					"февраля" to "Февраль",
					"марта" to "Март",
					"апреля" to "Апрель",
					"мая" to "Май",
					"июня" to "Июнь",
					"июля" to "Июль",
					"августа" to "Август",
					"сентября" to "Сентябрь",
					"октября" to "Октябрь",
					"ноября" to "Ноябрь",
					"декабря" to "Декабрь"
				)



			else -> timeString

		}

	}

	return timeString

}
