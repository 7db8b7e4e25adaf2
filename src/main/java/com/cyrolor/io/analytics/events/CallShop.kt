/*
 * Records a phone-call click: when debug logging is enabled it writes a log line while holding the
 * global logger's mutex, then sends a parameterless "click_phone" event to Firebase Analytics and
 * AppsFlyer.
 */
package com.cyrolor.io.analytics.events

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun trackCallShop() {

    val level: LogLevel = LogLevel.Debug
    if (globalLogger.isLogLevelEnabled(level)) {
        // The mutex is released in finally, so a log call that throws does not leave the logger
        // locked.
        val mutex = (globalLogger as Mutable).mutex
        mutex.seize()
        try {
            globalLogger.implementLog(level, "Analytics", "trackCallShop")
        } finally {
            mutex.release()
        }
    }

    firebaseAnalytics.logEvent(
        "click_phone",
        null,
    )

    appsFlyerLib.logEvent(
        thisApp,
        "click_phone",
        null,
    )
}
