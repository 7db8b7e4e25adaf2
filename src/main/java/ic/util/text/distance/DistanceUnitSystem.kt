/*
 * Closed choice between metric and imperial distance units, each a singleton.
 */
package ic.util.text.distance

sealed class DistanceUnitSystem {

	object Metric : DistanceUnitSystem()

	object Imperial : DistanceUnitSystem()

}
