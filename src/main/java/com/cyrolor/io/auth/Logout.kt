/*
 * Signs the user out on the calling thread. It marks onboarding as not passed and starts a
 * background thread that asks the server to turn push notifications off for each of the user's
 * outlets. It then wipes the stored preferences, database tables, caches and saved user id, and
 * switches analytics to an anonymous user. Failures in the outlet lookup or token fetch are logged
 * at warning level and do not stop the local cleanup.
 */
package com.cyrolor.io.auth

import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.cyrolor.data.database
import com.cyrolor.di.serverApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.setSavedCityId
import com.cyrolor.io.analytics.user.trackAnonymousUser
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.common.cache.clearAllCache
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.util.AnalyticsManager
import ic.base.annotations.Blocking
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import io.reactivex.Single

@Blocking
fun logoutBlocking() {
    setWelcomeScreenPassed(false)
    // The phone is read here because it is cleared later; a "+38" prefix is cut, so
    // "+380501234567" becomes "0501234567".
    val phone = PribeTorPrefs.phoneNumber.let { phone ->
        if (phone.startsWith("+38")) phone.substring(3, phone.length) else phone
    }
    try {
        val outlets = getOutlets(false)
        val outletsIds = ArrayList<String>()
        for (index in 0 until outlets.length) {
            outletsIds.add(outlets[index].outletId)
        }
        // Blocks until Firebase returns the token; a failure throws and skips every server update,
        // and the catch below logs it.
        val token = getFirebaseToken().blockingGet()
        // Turns push notifications off for every outlet of the user
        GlobalThreadPool.newThread {
            for (outletId in outletsIds) {
                // Each outlet has its own catch, so one failed request does not stop the rest.
                try {
                    val api = serverApi
                    api.updateFirebaseToken(outletId, phone, token, "OFF").blockingSingle()
                } catch (e: Exception) {
                    logUncaught(e)
                }
            }
        }
    } catch (e: Exception) {
        logUncaught(e)
    }
    AnalyticsManager.trackClickOnLogOut()
    // Exceptions from clearing prefs or the database are ignored so the steps after still run.
    try {
        PribeTorPrefs.clearPrefsData()
        database.clearAllTables()
    } catch (e: Exception) {
    }
    PribeTorPrefs.putToken("")
    PribeTorPrefs.putPhone("")
    setSavedCityId(null)
    PribeTorPrefs.clearCurrentOutlet()
    clearAllCache()
    savedUserId = null
    trackAnonymousUser()
}

/**
 * Writes the message and stack trace at warning level, only if that level is enabled; it assumes
 * the global logger is Mutable and holds its mutex around the write.
 */
private fun logUncaught(e: Exception) {
    val logger = getGlobalLogger()
    val level = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val message = e.message
        // With the message "timeout" the text is "\ntimeout\n" plus the trace; with no message it
        // is "\n" plus the trace.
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

/**
 * Wraps the Firebase token task in a Single that emits the token on success or the task's error on
 * failure.
 */
private fun getFirebaseToken(): Single<String> {
    return Single.create { emitter ->
        Firebase.messaging.token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.onError(it) }
    }
}
