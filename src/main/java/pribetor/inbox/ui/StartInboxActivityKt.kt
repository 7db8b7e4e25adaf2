/*
 * Opens the inbox activity from any Context. It logs the launch at debug level when that level is
 * enabled, builds an intent, adds task flags only in the new-task mode, then attaches the extras
 * and starts the activity.
 */
package pribetor.inbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel

fun Context.startInboxActivity() {
    // The mode is fixed to AddToCurrentTask, so the new-task branch below does not run here.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger = globalLogger
    val level = LogLevel.Debug
    // The message string is built only when debug logging is enabled, so there is no formatting
    // cost otherwise.
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity ${ InboxActivity::class.java.name } mode: $mode, extras: $extras"
        // The logger is shared, so writes are serialized through its mutex
        val mutex = (logger as Mutable).mutex
        // The finally block releases the mutex even if implementLog throws, so later log calls are
        // not left blocked.
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, InboxActivity::class.java)
    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        // NEW_TASK together with MULTIPLE_TASK makes Android start the activity in a fresh task on
        // every launch.
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    startActivity(intent)
}
