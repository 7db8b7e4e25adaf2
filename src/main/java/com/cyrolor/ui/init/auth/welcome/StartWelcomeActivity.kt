/*
 * Launches the welcome activity from any Context. It logs the launch at debug level when that
 * level is enabled, builds an explicit intent, applies task flags chosen by the mode, and attaches
 * an empty extras bundle.
 */
package com.cyrolor.ui.init.auth.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Context.startWelcomeActivity() {
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity ${WelcomeActivity::class.java.name} mode: $mode, extras: $extras"
        // The global logger is shared, so writes are serialized through its mutex
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, WelcomeActivity::class.java)
    // The mode is fixed to AddToCurrentTask, so no flags are added and the welcome screen joins
    // the caller's task; StartInNewTask would add NEW_TASK and MULTIPLE_TASK.
    when (mode) {
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        StartActivityMode.AddToCurrentTask -> Unit
    }
    intent.putExtras(extras)
    startActivity(intent)
}
