/*
 * Starts ChangePhoneNumberActivity from the calling activity. It first writes a debug log entry if
 * debug logging is on, then builds the intent, sets task flags by start mode, attaches the extras
 * and starts it.
 */
package com.cyrolor.ui.profile.personal.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.startChangePhoneNumberActivity() {
    val context: Context = this
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    // An empty Bundle; it appears in the log message and is put on the intent unchanged.
    val extras = Bundle()
    val logger = globalLogger
    // The message string is built only when debug level is enabled.
    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
        val message = "startActivity " + ChangePhoneNumberActivity::class.java.name +
            " mode: " + mode + ", extras: " + extras
        // The logger is cast to Mutable so implementLog runs while its mutex is held; finally
        // releases the mutex even if logging throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Debug, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(context, ChangePhoneNumberActivity::class.java)
    when (mode) {
        // AddToCurrentTask adds no flags, so the activity joins the caller's task.
        StartActivityMode.AddToCurrentTask -> {}
        StartActivityMode.StartInNewTask -> {
            // NEW_TASK with MULTIPLE_TASK makes Android start the activity in a new task even if
            // one for it already exists.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    context.startActivity(intent)
}
