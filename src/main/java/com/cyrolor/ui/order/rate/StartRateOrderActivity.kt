/*
 * Starts RateOrderActivity in the current task and passes orderId2 and isBad as extras under the
 * keys OrderId2 and IsBad. Before that, it logs the request at debug level under the tag
 * ActivityNavigation, but only when the global logger has that level enabled.
 */
package com.cyrolor.ui.order.rate

import android.content.Context
import android.content.Intent
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Context.startRateOrderActivity(
    orderId2: String, isBad: Boolean
) {
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle("OrderId2" to orderId2, "IsBad" to isBad)
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity " + RateOrderActivity::class.java.name + " mode: " + mode + ", extras: " + extras
        // The cast throws if the global logger is not Mutable; the finally block releases the
        // mutex even when implementLog throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, RateOrderActivity::class.java)
    // mode is fixed to AddToCurrentTask, so this step adds no flags.
    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    startActivity(intent)
}
