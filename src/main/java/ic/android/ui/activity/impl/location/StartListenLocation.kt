/*
 * Begins location updates for an activity, first delivering the cached location if it is less than
 * a minute old. Registration with LocationManager is posted to the global handler behind a shared
 * flag, so stopListenLocation can cancel it through delayedListenLocationTask before it runs. The
 * network and GPS providers share one listener, which is kept in locationListener for later
 * removal. If registration throws, the listener is removed and onRequestLocationFailed runs.
 */
package ic.android.ui.activity.impl.location

import android.location.LocationManager
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.impl.ActivityImpl
import ic.android.util.handler.globalHandler
import ic.ifaces.cancelable.Cancelable
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.geo.lastKnownLocation
import ic.util.geo.lastKnownLocationTime
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.ifaces.mutable.Mutable
import ic.util.time.Time
import kotlin.jvm.internal.Ref

internal fun ActivityImpl.startListenLocation() {

    // This is the minimum distance between updates, passed to both providers together with a
    // minimum interval of 1024 ms.
    val distanceMeters = 256f

    val now = Time(getCurrentEpochTimeMs())

    if (!isListeningLocation) {

        isListeningLocation = true

        // A cached fix counts as fresh for 60000 ms; for example, one recorded 30 s ago is
        // delivered immediately.
        if (now < Time(lastKnownLocationTime + 60000L)) {
            (activity as AbstractActivity).onLocationUpdated(lastKnownLocation)
        }

        // The flag is boxed so that the posted block and the Cancelable below share one mutable
        // value.
        val isActive = Ref.BooleanRef().also { it.element = true }

        globalHandler.post {
            if (isActive.element) {

                // Once the block runs, the flag and pending task are cleared, so a later stop only
                // has the listener to remove.
                isActive.element = false
                delayedListenLocationTask = null

                val listener = newLocationListener(this)

                try {
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1024L,
                        distanceMeters,
                        listener
                    )
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1024L,
                        distanceMeters,
                        listener
                    )
                    locationListener = listener
                }
                catch (t: Throwable) {
                    // A provider may already have been registered before the throw, so the
                    // listener is removed again; only a failure of that removal is logged, and
                    // locationListener stays unset.
                    try {
                        locationManager.removeUpdates(listener)
                    } catch (t: Throwable) {
                        val logger = globalLogger
                        val level: LogLevel = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            val text = "\n" + (t.message?.let { it + "\n" } ?: "") + t.stackTraceToString()
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", text)
                            } finally {
                                mutex.release()
                            }
                        }
                    }
                    (activity as AbstractActivity).onRequestLocationFailed()
                }

            }
        }

        // Cancelling before the posted block runs keeps it from starting the updates
        delayedListenLocationTask = object : Cancelable {
            override fun cancel() {
                isActive.element = false
            }
        }

    } else  if (now < Time(lastKnownLocationTime + 60000L)) {
        (activity as AbstractActivity).onLocationUpdated(lastKnownLocation)
    }

}
