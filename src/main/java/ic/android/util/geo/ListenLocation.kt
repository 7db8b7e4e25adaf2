/*
 * Starts continuous location updates from the network and GPS providers and passes each fix to a
 * callback, after first replaying a cached fix if it is recent enough. All three functions follow
 * the same steps: check the cache age, build a listener that stores each fix in lastKnownLocation
 * and calls onLocationUpdate, register it with both providers, and wrap removeUpdates in a Task
 * whose cancel stops the stream. The first two return that Task, or null when registration throws.
 * The TaskScope variant returns nothing, passes the Task to notifyTaskStarted and checks isOpen
 * before each callback.
 */
package ic.android.util.geo

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import ic.android.app.thisApp
import ic.design.task.scope.TaskScope
import ic.system.funs.currentEpochTimeMs
import ic.util.geo.Location
import ic.util.geo.lastKnownLocation
import ic.util.geo.lastKnownLocationTime
import ic.util.time.Time

@Deprecated("Use Activity.startListenLocation()")
fun implementListenLocation(
    accuracyM: Float = 256F,
    onLocationUpdate: (Location) -> Unit
): ic.design.task.Task? {

    val currentTime = Time(currentEpochTimeMs)

    // The cache counts as fresh for 240000 ms after lastKnownLocationTime. With
    // lastKnownLocationTime at 1000000 the bound is 1240000, so a current time of 1200000 replays
    // the cached fix and 1300000 does not.
    val lastKnownLocationExpirationTime = Time(lastKnownLocationTime + 240000L)

    // A cached location younger than four minutes is reported at once
    if (currentTime < lastKnownLocationExpirationTime) {
        // This runs synchronously before any provider is registered, so the caller can receive the
        // cached fix before the function returns.
        onLocationUpdate(lastKnownLocation)
    }

    val manager = thisApp.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val listener = object : LocationListener {
        override fun onLocationChanged(androidLocation: android.location.Location) {
            val location = Location(
                androidLocation.latitude,
                androidLocation.longitude
            )
            lastKnownLocation = location
            onLocationUpdate(location)
        }
        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    }

    // Any Throwable, including the SecurityException thrown when location permission is missing,
    // becomes a null result instead of propagating.
    return try {
        manager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1024L,
            accuracyM,
            listener
        )
        manager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1024L,
            accuracyM,
            listener
        )
        // Updates keep arriving until this object's cancel is called; dropping it without
        // cancelling leaves the listener registered.
        object : ic.design.task.Task, ic.ifaces.cancelable.Cancelable {
            override fun cancel() {
                manager.removeUpdates(listener)
            }
            override val isActive: Boolean get() = true
        }
    } catch (throwable: Throwable) {
        // Removes a network registration that succeeded when the GPS request then threw.
        manager.removeUpdates(listener)
        null
    }

}


/**
 * Same steps and result as implementListenLocation.
 */
@Deprecated("Use Activity.startListenLocation()")
fun listenLocation(
    accuracyM: Float = 256F,
    onLocationUpdate: (Location) -> Unit
): ic.design.task.Task? {

    val currentTime = Time(currentEpochTimeMs)

    val lastKnownLocationExpirationTime = Time(lastKnownLocationTime + 240000L)

    // A cached location younger than four minutes is reported at once
    if (currentTime < lastKnownLocationExpirationTime) {
        onLocationUpdate(lastKnownLocation)
    }

    val manager = thisApp.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val listener = object : LocationListener {
        override fun onLocationChanged(androidLocation: android.location.Location) {
            val location = Location(
                androidLocation.latitude,
                androidLocation.longitude
            )
            lastKnownLocation = location
            onLocationUpdate(location)
        }
        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    }

    return try {
        manager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1024L,
            accuracyM,
            listener
        )
        manager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1024L,
            accuracyM,
            listener
        )
        object : ic.design.task.Task, ic.ifaces.cancelable.Cancelable {
            override fun cancel() {
                manager.removeUpdates(listener)
            }
            override val isActive: Boolean get() = true
        }
    } catch (throwable: Throwable) {
        manager.removeUpdates(listener)
        null
    }

}


@Deprecated("Use Activity.startListenLocation()")
fun TaskScope.listenLocation(
    accuracyM: Float = 256F,
    onLocationUpdate: (Location) -> Unit
): Unit {

    val currentTime = Time(currentEpochTimeMs)

    val lastKnownLocationExpirationTime = Time(lastKnownLocationTime + 240000L)

    // A cached location younger than four minutes is reported at once
    if (currentTime < lastKnownLocationExpirationTime &&
        isOpen
    ) {
        onLocationUpdate(lastKnownLocation)
    }

    val manager = thisApp.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val listener = object : LocationListener {
        override fun onLocationChanged(androidLocation: android.location.Location) {
            val location = Location(
                androidLocation.latitude,
                androidLocation.longitude
            )
            // Each fix updates lastKnownLocation even after the scope closes, but onLocationUpdate
            // is called only while isOpen is true.
            lastKnownLocation = location
            if (isOpen) {
                onLocationUpdate(location)
            }
        }
        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    }

    // Unlike the other two functions, this one keeps the Task local instead of returning it.
    val task: ic.design.task.Task? = try {
        manager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1024L,
            accuracyM,
            listener
        )
        manager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1024L,
            accuracyM,
            listener
        )
        object : ic.design.task.Task, ic.ifaces.cancelable.Cancelable {
            override fun cancel() {
                manager.removeUpdates(listener)
            }
            override val isActive: Boolean get() = true
        }
    } catch (throwable: Throwable) {
        manager.removeUpdates(listener)
        null
    }

    // If registration fails, no task reaches the scope and the function ends without signalling
    // the caller.
    if (task != null) {
        notifyTaskStarted(task)
    }

}
