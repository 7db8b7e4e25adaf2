/*
 * Starts CollateralBottlesActivity from any Context, first logging the request at debug level when
 * the global logger allows it.
 */
package com.cyrolor.ui.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.getGlobalLogger

fun Context.startCollateralBottlesActivity() {
    // The mode is fixed here, so only the AddToCurrentTask branch runs and no task flags are set;
    // extras is an empty Bundle.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger: Logger = getGlobalLogger()
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val message = "startActivity " + CollateralBottlesActivity::class.java.name + " mode: " + mode + ", extras: " + extras
        // The logger's mutex is held around implementLog and released in finally, so a log call
        // that throws still frees it.
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(this, CollateralBottlesActivity::class.java)
    // Any mode other than the two handled throws NoWhenBranchMatchedException before the activity
    // starts.
    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        StartActivityMode.StartInNewTask -> {
            // NEW_TASK together with MULTIPLE_TASK opens a fresh task even if one already exists
            // for this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        else -> throw NoWhenBranchMatchedException()
    }
    intent.putExtras(extras)
    startActivity(intent)
}
