package ic.util.geo

/**
 * A point on the Earth, in degrees.
 */
data class Location (

	val latitude: Double,

	val longitude: Double

)
