/*
 * Stores the newly entered receipt email in the view model's live data, then uploads it as the
 * profile email on a pool thread. Upload exceptions are not rethrown; they are logged as warnings
 * while the logger's mutex is held.
 */
package com.cyrolor.ui.checkout.impl.receiptemail

import com.cyrolor.io.profile.uploadProfile
import com.cyrolor.ui.checkout.impl.CheckoutVM
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun CheckoutVM.notifyEmailChanged(email: String) {
    emailLiveData.value = email
    GlobalThreadPool.newThread {
        try {
            uploadProfile(
                email = email,
            )
        } catch (e: Exception) {
            val logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                // The mutex is released in finally, so a throwing implementLog still frees it.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", message)
                } finally {
                    mutex.release()
                }
            }
        }
    }
}
