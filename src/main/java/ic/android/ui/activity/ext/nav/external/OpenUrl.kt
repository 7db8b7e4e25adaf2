/*
 * Opens a URL in whatever activity handles ACTION_VIEW for it. Any exception is swallowed and
 * logged at Warning level.
 */
package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.net.Uri

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.openUrl(urlString: String) {
    // Uri.parse does not validate, so a bad URL surfaces only as an exception from startActivity,
    // which is caught here.
    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString))) }
    catch (exception: Exception) {
        val level = LogLevel.Warning
        if (globalLogger.isLogLevelEnabled(level)) {
            val message = exception.message
            val text = "\n" + (if (message == null) "" else message + "\n") + exception.stackTraceToString()
            // The logger's mutex is held around implementLog and is released in finally.
            val mutex: Mutex = (globalLogger as Mutable).mutex
            mutex.seize()
            try { globalLogger.implementLog(level, "Uncaught", text) }
            finally { mutex.release() }
        }
    }
}
