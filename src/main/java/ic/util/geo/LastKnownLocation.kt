package ic.util.geo

import ic.system.funs.getCurrentEpochTimeMs

@Volatile
private var lastKnownLocationField = Location(latitude = 0.0, longitude = 0.0)

/**
 * The latest location the device reported; (0, 0) until one is known. Setting it also sets
 * lastKnownLocationTime to now.
 */
var lastKnownLocation: Location
	get() = lastKnownLocationField
	set(value) {
		lastKnownLocationField = value
		lastKnownLocationTime = getCurrentEpochTimeMs()
	}
