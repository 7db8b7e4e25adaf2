/*
 * Starts PolicyActivity from any Context with the title and url as intent extras. When the global
 * logger has Debug enabled, it logs the navigation first.
 */
package com.cyrolor.ui.init.auth.terms

import android.content.Context
import android.content.Intent
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Context.startPolicyActivity(title: String, url: String) {
    // The mode is fixed, so the when below always takes the empty AddToCurrentTask branch and no
    // task flags are ever added.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle(
        "title" to title,
        "url" to url
    )
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity " + PolicyActivity::class.java.name + " mode: " + mode + ", extras: " + extras
        // The cast throws unless globalLogger is Mutable. Its mutex is held around implementLog
        // and released in finally even if logging throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, PolicyActivity::class.java)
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
