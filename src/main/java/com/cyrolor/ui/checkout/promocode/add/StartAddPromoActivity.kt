/*
 * Launches the add-promo screen after storing the order-items supplier in AddPromoActivity's
 * companion, where its view controller reads it. When debug logging is enabled, it logs the
 * navigation while holding the logger's mutex. It then builds and starts the intent.
 */
package com.cyrolor.ui.checkout.promocode.add

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cyrolor.model.checkout.OrderItem

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun Context.startAddPromoActivity(
    getOrderItems: () -> List<OrderItem>
) {
    AddPromoActivity.getOrderItems = getOrderItems
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    // The message is only built and logged when debug level is enabled.
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity ${AddPromoActivity::class.java.name} mode: $mode, extras: $extras"
        // Casts the global logger to Mutable to serialize the log call. The release sits in
        // finally so an exception from implementLog cannot leave the mutex seized.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, AddPromoActivity::class.java)
    when (mode) {
        StartActivityMode.AddToCurrentTask -> { }
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    startActivity(intent)
}
