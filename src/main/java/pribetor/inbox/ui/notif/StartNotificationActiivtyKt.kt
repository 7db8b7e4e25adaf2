/*
 * Opens the notification activity for one notification. The notification is packed into a bundle
 * under the "notification" key, which NotificationActivity reads back. The launch is logged at
 * debug level when that level is enabled, and the intent is started in the current task.
 */
package pribetor.inbox.ui.notif

import android.content.Context
import android.content.Intent

import com.cyrolor.model.notif.Notification
import com.cyrolor.model.notif.ext.toBundle

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel

internal fun Context.startNotificationActivity(notification: Notification) {
    // This key must match the one NotificationActivity passes to getBundle, or that activity
    // throws when it opens.
    val extras = Bundle(
        "notification" to notification.toBundle()
    )
    // The mode is fixed, so no task flags are added below.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val logger = globalLogger
    val level = LogLevel.Debug
    // The log write holds the logger's mutex, and the finally block releases it even if
    // implementLog throws.
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity ${ NotificationActivity::class.java.name } mode: $mode, extras: $extras"
        // The logger is shared, so writes are serialized through its mutex
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, NotificationActivity::class.java)
    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    // Intent.putExtras copies the entries of the bundle into the intent.
    intent.putExtras(extras)
    startActivity(intent)
}
