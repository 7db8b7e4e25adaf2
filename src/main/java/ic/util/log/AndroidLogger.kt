/*
 * Sends each log line to the Android system log through the android.util.Log call that matches the
 * level. The None level writes nothing.
 */
package ic.util.log

import android.util.Log

object AndroidLogger : Logger() {

    override fun implementLog(level: LogLevel, tag: String, value: String) {
        when (level) {
            is LogLevel.None -> Unit
            is LogLevel.Verbose -> Log.v(tag, value)
            is LogLevel.Debug -> Log.d(tag, value)
            is LogLevel.Info -> Log.i(tag, value)
            is LogLevel.Warning -> Log.w(tag, value)
            is LogLevel.Error -> Log.e(tag, value)
            is LogLevel.Wtf -> Log.wtf(tag, value)
        }
    }

}
