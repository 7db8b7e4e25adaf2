/*
 * Shows a long toast on the app context, first writing a Debug-level log entry with the text when
 * the global logger has Debug enabled. Both overloads repeat the same logging steps. The resource
 * overload resolves the string first, so its log entry shows the final text rather than the id.
 */
package ic.android.ui.toast

import android.widget.Toast
import androidx.annotation.StringRes
import ic.android.app.getThisApp
import ic.android.storage.res.getResString
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun showToast(text: String) {
    val level: LogLevel = LogLevel.Debug
    if (globalLogger.isLogLevelEnabled(level)) {
        val logMessage: Any = "text: \"$text\""
        val logText = if (logMessage is Throwable) {
            "\n" + (logMessage.message?.let { "$it\n" } ?: "") + logMessage.stackTraceToString()
        } else {
            logMessage.toString()
        }
        // The entry is written while holding the logger's mutex, released in finally so an
        // exception from implementLog cannot leave it held.
        val mutex = (globalLogger as Mutable).mutex
        mutex.seize()
        try {
            globalLogger.implementLog(level, "showToast", logText)
        } finally {
            mutex.release()
        }
    }
    Toast.makeText(getThisApp(), text, Toast.LENGTH_LONG).show()
}

fun showToast(@StringRes textResId: Int) {
    val text = getResString(textResId)
    val level: LogLevel = LogLevel.Debug
    if (globalLogger.isLogLevelEnabled(level)) {
        val logMessage: Any = "text: \"$text\""
        val logText = if (logMessage is Throwable) {
            "\n" + (logMessage.message?.let { "$it\n" } ?: "") + logMessage.stackTraceToString()
        } else {
            logMessage.toString()
        }
        val mutex = (globalLogger as Mutable).mutex
        mutex.seize()
        try {
            globalLogger.implementLog(level, "showToast", logText)
        } finally {
            mutex.release()
        }
    }
    Toast.makeText(getThisApp(), text, Toast.LENGTH_LONG).show()
}
