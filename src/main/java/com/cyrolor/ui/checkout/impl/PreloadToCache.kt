/*
 * Starts a background thread that requests the personal-offers exit-popup texts and discards the
 * result. The call is made only for its side effects, and the function returns at once.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.warnings.getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

fun preloadToCache() {

    GlobalThreadPool.newThread {

        try {
            getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts()
        } catch (e: Exception) {
            val logger: Logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = e.message
                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
        }


    }

}
