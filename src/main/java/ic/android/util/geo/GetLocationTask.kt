/*
 * Waits for a single location fix from the network and GPS providers, or reports a timeout if none
 * comes. Properties initialize in order: the listener is built, the init block registers it with
 * both providers, and only then is the timeout posted. The first fix or the timeout, whichever
 * comes first, calls cancel. That unregisters the listener and drops the pending timeout, then
 * onFinish runs, then onSuccess or onTimeout.
 */
package ic.android.util.geo

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import ic.android.app.thisApp
import ic.android.util.handler.postDelayed
import ic.base.throwables.AccessException
import ic.design.task.Task
import ic.ifaces.cancelable.Cancelable
import ic.util.geo.Location
import ic.util.geo.lastKnownLocation

@Deprecated("Use Activity.startListenLocation()")
abstract class GetLocationTask(
    accuracyM: Float,
    timeoutMs: Long,
) : Task {


    private val locationManager = (
        thisApp.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    )


    /**
     * Nullable so that cancel releases it once; a second cancel finds null and skips
     * removeUpdates.
     */
    private var locationListener: LocationListener? = object : LocationListener {
        override fun onLocationChanged(androidLocation: android.location.Location) {
            val location = Location(
                androidLocation.latitude,
                androidLocation.longitude
            )
            lastKnownLocation = location
            // Cancelling first removes the pending timeout and further updates before the subclass
            // callbacks run.
            cancel()
            onFinish()
            onSuccess(location)
        }
        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    }


    init {
        try {
            // The 1024 and accuracyM arguments are the minimum time in ms and the minimum distance
            // in metres between updates.
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                1024L,
                accuracyM,
                locationListener!!
            )
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1024L,
                accuracyM,
                locationListener!!
            )
        } catch (e: java.lang.SecurityException) {
            // Undoes a network registration that succeeded before the GPS request threw. Because
            // this throws, the timeout below is never posted.
            locationManager.removeUpdates(locationListener!!)
            throw AccessException
        }
    }


    // Reports a timeout unless a location arrives first
    private var timeoutWaiter: Cancelable? = postDelayed(delayMs = timeoutMs) {
        cancel()
        onFinish()
        onTimeout()
    }


    override fun cancel() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener!!)
            locationListener = null
        }
        timeoutWaiter?.cancel()
        timeoutWaiter = null
    }


    override val isActive: Boolean get() = true


    protected abstract fun onSuccess(location: Location)
    protected abstract fun onTimeout()
    protected abstract fun onFinish()


}
