/*
 * Starts the rate-order activity for one order, passing the order id and the isBad flag as intent
 * extras under the keys OrderId2 and IsBad, and logs the navigation at debug level first.
 */
package pribetor.orders.ui.order.rate

import android.content.Context
import android.content.Intent

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Context.startRateOrderActivity(orderId2: String, isBad: Boolean) {
    // The mode is fixed to AddToCurrentTask, so the when below adds no intent flags.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle(
        "OrderId2" to orderId2,
        "IsBad" to isBad
    )
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity ${ RateOrderActivity::class.java.name } mode: $mode, extras: $extras"
        // The logger's mutex is held around implementLog so this entry is written in one piece,
        // and it is released in finally so a failing write cannot leave it held.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, RateOrderActivity::class.java)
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
