/*
 * Chooses the information popup to show. It fetches new and legacy popups, keeps the first that is
 * actual for today and whose ID is not among the viewed IDs stored in preferences, and logs the
 * choice at debug level.
 */
package com.cyrolor.io.info

import com.cyrolor.data.firebase.models.InformationPopup
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.info.impl.getLegacyInfoPopups1
import com.cyrolor.io.info.impl.getNewInfoPopups
import com.cyrolor.util.isActualForToday
import ic.base.annotations.Blocking
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.list.ext.plus
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * @return An information popup, or null if no suitable popup exists.
 * The first suitable popup is returned, new popups before legacy ones.
 */
@Blocking fun getInfoPopup(): InformationPopup? {
    // Both fetches block until their database reads finish and rethrow a read failure to the
    // caller.
    val popups = getNewInfoPopups().plus(getLegacyInfoPopups1())
    val viewedPopupIds = PribeTorPrefs.getViewedPopupIds()

    var popup: InformationPopup? = null
    for (index in 0 until popups.length) {
        val candidate = popups.get(index)
        if (candidate.isActualForToday() && !viewedPopupIds.contains(candidate.id)) {
            popup = candidate
            break
        }
    }

    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        // The logger's mutex is held around implementLog so the write is serialized; the cast
        // throws if the logger is not Mutable.
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "GetInfoPopup", "popup: $popup")
        } finally {
            mutex.release()
        }
    }

    return popup
}
