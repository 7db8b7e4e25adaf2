/*
 * Creates the listener that turns each Android location fix into a Location for the activity
 * behind impl.
 */
package ic.android.ui.activity.impl.location

import android.location.LocationListener
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.impl.ActivityImpl
import ic.util.geo.Location
import ic.util.geo.lastKnownLocation

/**
 * Each fix becomes the last known location and goes to the activity's onLocationUpdated.
 */
internal fun newLocationListener (impl: ActivityImpl) = object : LocationListener {

	override fun onLocationChanged (androidLocation: android.location.Location) {
		// Only latitude and longitude are carried over from the fix.
		val location = Location(androidLocation.latitude, androidLocation.longitude)
		// Set before the callback, so it already holds this fix.
		lastKnownLocation = location
		(impl.activity as AbstractActivity).onLocationUpdated(location)
	}

	override fun onProviderDisabled (provider: String) {}

	override fun onProviderEnabled (provider: String) {}

}
