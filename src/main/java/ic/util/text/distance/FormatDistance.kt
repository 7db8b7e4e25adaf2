/*
 * Formats a distance in meters as metric or imperial text, using Cyrillic unit labels for the "uk"
 * and "ru" language codes in metric.
 */
package ic.util.text.distance

import ic.base.prim.float32.ext.toString
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.base.annotations.ThrowsNothing
import ic.base.prim.float32.Float32

/**
 * Converts the distance in meters to a human-readable string, for example, "100 m" or "4.2 km".
 */
@ThrowsNothing
fun formatDistance (
	distanceM: Float32,
	locale: Locale = currentLocale,
	unitSystem: DistanceUnitSystem = DistanceUnitSystem.Metric
) : String {
	return when (unitSystem) {
		is DistanceUnitSystem.Metric -> when {
			distanceM < 1000 -> {
				// Meters are truncated, not rounded, so 999.9 gives "999 m"; from 1000 up the
				// value is divided into kilometers, 1500 becoming 1.5 before formatting.
				distanceM.toInt().toString() + ' ' +
				when (locale.languageCode) {
					"uk", "ru" -> "м"
					else -> "m"
				}
			}
			else -> {
				(distanceM / 1000).toString("##0.#", locale) + ' ' +
				when (locale.languageCode) {
					"uk", "ru" -> "км"
					else -> "km"
				}
			}
		}
		is DistanceUnitSystem.Imperial -> {
			(distanceM / 1609.344F).toString("##0.#", locale) + ' ' + "mi"
		}
	}
}
