/*
 * Opens InboxActivity with an empty extras bundle. When debug logging is enabled, it first logs
 * the start request under the logger's mutex.
 */
package com.cyrolor.ui.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel

fun Context.startInboxActivity() {
    // The mode is fixed to AddToCurrentTask, so the new-task flags below are not added here.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity " + InboxActivity::class.java.name + " mode: " + mode + ", extras: " + extras
        // The logger is cast to Mutable to reach its mutex, and the log call runs between seize
        // and release.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            // Release sits in finally, so the mutex is freed even if implementLog throws.
            mutex.release()
        }
    }
    val intent = Intent(this, InboxActivity::class.java)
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
