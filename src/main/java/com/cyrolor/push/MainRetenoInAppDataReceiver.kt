/*
 * Handles a broadcast carrying in-app message data: it logs the extras, parses the optional
 * "transition" string into the shared redirect value and asks the running main activity to act on
 * it. Each log call follows one pattern: check that Debug is enabled, build the message, then hold
 * the global logger's mutex around implementLog so writes do not interleave.
 */
package com.cyrolor.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyrolor.model.redirect.parseTransition
import com.cyrolor.model.redirect.redirect
import com.cyrolor.ui.main.MainActivity
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class MainRetenoInAppDataReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        with(globalLogger) {
            if (isLogLevelEnabled(LogLevel.Debug)) {
                // The finally block releases the mutex even if implementLog throws, so later log
                // calls are not left blocked.
                val mutex = (this as Mutable).mutex
                mutex.seize()
                try {
                    implementLog(LogLevel.Debug, "RetenoReceiver", "onReceive")
                } finally {
                    mutex.release()
                }
            }
        }
        with(globalLogger) {
            if (isLogLevelEnabled(LogLevel.Debug)) {
                val message = intent.extras.toStringVerbose()
                val mutex = (this as Mutable).mutex
                mutex.seize()
                try {
                    implementLog(LogLevel.Debug, "RetenoReceiver", message)
                } finally {
                    mutex.release()
                }
            }
        }

        // also is called without a safe call, so this block runs even when the extras or the key
        // are missing, and parseTransition then receives null.
        intent.extras?.getString("transition").also {
            with(globalLogger) {
                if (isLogLevelEnabled(LogLevel.Debug)) {
                    val message = "transitionJson: $it"
                    val mutex = (this as Mutable).mutex
                    mutex.seize()
                    try {
                        implementLog(LogLevel.Debug, "RetenoReceiver", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
            redirect = parseTransition(transitionJson = it)
            with(globalLogger) {
                if (isLogLevelEnabled(LogLevel.Debug)) {
                    val message = "redirect: $redirect"
                    val mutex = (this as Mutable).mutex
                    mutex.seize()
                    try {
                        implementLog(LogLevel.Debug, "RetenoReceiver", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }

        // If no MainActivity instance exists, nothing handles the redirect here; the parsed value
        // just stays in redirect.
        MainActivity.instance?.handleRedirect()
    }

    /**
     * Renders a nullable bundle as key = value pairs; for a=1 and b=2 the loop builds "Bundle: [a
     * = 1; b = 2; " and cutting the trailing separator gives "Bundle: [a = 1; b = 2]".
     */
    fun Bundle?.toStringVerbose(): String {
        if (this == null) return "Bundle = [null]"
        val builder = StringBuilder()
        builder.append("Bundle: [")
        for (key in keySet()) {
            builder.append(key)
            builder.append(" = ")
            builder.append(get(key))
            builder.append("; ")
        }
        // drop the trailing "; "
        builder.delete(builder.length - 2, builder.length)
        return builder.append("]").toString()
    }
}
