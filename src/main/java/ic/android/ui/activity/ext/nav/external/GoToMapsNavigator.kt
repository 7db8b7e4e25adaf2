/*
 * Opens turn-by-turn navigation from an origin to a destination in one specific maps package. If
 * that package is not installed, it opens a web maps URL that carries only the destination. If
 * nothing can handle that URL either, it logs at Debug level and shows a long toast.
 */
package ic.android.ui.activity.ext.nav.external

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.geo.Location
import ic.util.geo.lastKnownLocation
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import java.util.Locale

/**
 * The default origin is read from lastKnownLocation each time the function is called without an
 * origin.
 */
fun Context.goToMapsNavigator(destination: Location, origin: Location = lastKnownLocation) {
    val navigationUriString = "google.navigation:%f,%f?z=%d&q=%f,%f"
    // Locale.UK makes each %f use a dot separator with six decimals, so 55.75 becomes "55.750000"
    // and never "55,750000", which would break the comma-separated URI.
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse(String.format(
            Locale.UK,
            navigationUriString,
            origin.latitude, origin.longitude,
            16,
            destination.latitude, destination.longitude
        ))
    )
    // Pinning the package makes startActivity throw ActivityNotFoundException when that app is
    // missing, and that is what sends control to the web fallback.
    intent.setPackage("com.google.android.apps.maps")
    try {
        this.startActivity(intent)
    }
    catch (exception: ActivityNotFoundException) {
        try {
            this.startActivity(Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "http://maps.google.com/maps?" +
                    "daddr=${destination.latitude}," +
                    destination.longitude
                )
            ))
        }
        catch (exception: ActivityNotFoundException) {
            val level = LogLevel.Debug
            if (globalLogger.isLogLevelEnabled(level)) {
                // The logger is cast to Mutable so its mutex can be held around implementLog, and
                // the finally block releases it even if logging throws.
                val mutex: Mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(level, "showToast", "text: \"Install Google maps\"")
                }
                finally {
                    mutex.release()
                }
            }
            // The toast is built on the application context thisApp rather than the receiver
            // Context.
            Toast.makeText(thisApp, "Install Google maps", Toast.LENGTH_LONG).show()
        }
    }
}
