/*
 * Starts EditNameActivity from the current activity inside the current task, with an empty extras
 * bundle. When debug logging is enabled, it first logs the launch.
 */
package com.cyrolor.ui.profile.personal.name

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.startEditNameActivity() {
    val context: Context = this
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity " + EditNameActivity::class.java.name + " mode: " + mode + ", extras: " + extras
        // The cast throws if the global logger is not Mutable. Holding its mutex keeps concurrent
        // log writes apart, and finally releases it even when logging throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(context, EditNameActivity::class.java)
    // AddToCurrentTask adds no flags, so the new activity goes onto the caller's back stack.
    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    context.startActivity(intent)
}
