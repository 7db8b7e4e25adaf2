package ic.util.geo

/**
 * Function form of lastKnownLocation.
 */
fun getLastKnownLocation() : Location = lastKnownLocation
