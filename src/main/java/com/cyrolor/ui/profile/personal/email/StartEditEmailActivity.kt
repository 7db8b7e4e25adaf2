/*
 * Opens EditEmailActivity from any Activity, in the current task and with an empty extras bundle.
 * Before the launch, if Debug logging is enabled on the global logger, it writes a navigation line
 * under the tag ActivityNavigation while holding the logger's mutex.
 */
package com.cyrolor.ui.profile.personal.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.startEditEmailActivity() {
    val context: Context = this
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message: Any = "startActivity " + EditEmailActivity::class.java.name + " mode: " + mode + ", extras: " + extras
        val text = if (message is Throwable) {
            "\n" + (message.message?.let { it + "\n" } ?: "") + message.stackTraceToString()
        } else {
            message.toString()
        }
        // This cast throws if the global logger does not implement Mutable.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        // Releasing in finally keeps the mutex from staying held if implementLog throws.
        try {
            logger.implementLog(level, "ActivityNavigation", text)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(context, EditEmailActivity::class.java)
    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        // NEW_TASK together with MULTIPLE_TASK launches the activity in a separate task even when
        // one already exists.
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    context.startActivity(intent)
}
