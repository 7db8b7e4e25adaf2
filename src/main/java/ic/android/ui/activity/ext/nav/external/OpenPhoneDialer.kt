/*
 * Opens the dialer with a number pre-filled, without placing a call. Any exception from
 * startActivity is swallowed and, when Warning is enabled, logged under the tag "Uncaught".
 */
package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.net.Uri

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.openPhoneDialer(phoneNumber: String) {
    try {
        // Uri.fromParts encodes the number as the scheme-specific part, so a '#' stays part of the
        // number instead of starting a fragment.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }
    catch (exception: Exception) {
        val level = LogLevel.Warning
        if (globalLogger.isLogLevelEnabled(level)) {
            val message = exception.message
            // A message "boom" gives "\nboom\n<trace>", and a null message gives "\n<trace>".
            val text = "\n" + (if (message == null) "" else message + "\n") + exception.stackTraceToString()
            val mutex: Mutex = (globalLogger as Mutable).mutex
            mutex.seize()
            try {
                globalLogger.implementLog(level, "Uncaught", text)
            }
            finally {
                mutex.release()
            }
        }
    }
}
