/*
 * Writes diagnostic key-value records to the Firebase Realtime Database under logsV3/Android,
 * keyed by month, day, phone, log type, hour and a millisecond timestamp. log builds that path,
 * writes each supplied pair as a child, and then adds the app, OS and device fields. The two
 * payment helpers only fill the map with a method name, a response or error, and a url. Exceptions
 * raised while building or writing are not rethrown. If warning level is enabled, they go to the
 * global logger instead.
 */
package com.cyrolor.data.firebase

import android.os.Build
import com.cyrolor.data.io.auth_old.impl.WebAuthApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.util.appLocale
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FirebaseLogManager : KoinComponent {
    /**
     * Resolved through Koin on first access. It only supplies the stored phone number for the
     * record path.
     */
    private val prefs: PribeTorPrefs by inject()

    enum class Type(val key: kotlin.String) {
        API("Api"),
        VELVETEC("Velvetec"),
        EASYPAY("EasyPay")
    }

    fun log(type: Type, values: Map<String, String>) {
        try {
            // An empty map writes nothing at all, not even the app and device fields.
            if (values.isNotEmpty()) {
                val now = Calendar.getInstance()
                // All path parts come from one Calendar reading, so hour and timestamp always
                // agree; for example 14:05:09.123 files under child 14 with a leaf ending in
                // 14:05:09 123. Two calls in the same millisecond for the same phone and type
                // share one leaf, so their fields merge and later values overwrite earlier ones.
                val database = firebaseDatabase
                    .getReference("logsV3")
                    .child("Android")
                    .child(now.toTimeString("yyyy_MM"))
                    .child(now.toTimeString("dd"))
                    .child(getPhoneNumber())
                    .child(type.key)
                    .child(now.toTimeString("HH"))
                    .child(
                        now.toTimeString("yyyy-MM-dd'T'HH:mm:ss SSS")
                    )
                val scope = database
                for ((key, value) in values) {
                    scope.child(key).setValue(value)
                }
                scope.child("AppVersion").setValue("code = 429; version = 6.1.27")
                scope
                    .child("AndroidVersion")
                    .setValue("${Build.VERSION.RELEASE}(API ${Build.VERSION.SDK_INT})")
                scope.child("Device").setValue("${Build.MANUFACTURER} ${Build.MODEL}")
            }
        } catch (t: Exception) {
            val level: LogLevel = LogLevel.Warning
            if (globalLogger.isLogLevelEnabled(level)) {
                val text = "\n" + (t.message?.let { "$it\n" } ?: "") + t.stackTraceToString()
                // The cast requires globalLogger to implement Mutable. The mutex is released in
                // finally even if implementLog throws.
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(level, "logToFirebase", text)
                } finally {
                    mutex.release()
                }
            }
        }
    }

    fun logEasyPaySdkResponse(methodName: String, response: String, url: String) {
        log(
            type = Type.EASYPAY,
            values = mutableMapOf(
                "METHOD" to methodName,
                "RESPONSE" to response,
                "url" to url
            )
        )
    }

    fun logEasyPaySdkError(methodName: String, error: String, url: String) {
        log(
            type = Type.EASYPAY,
            values = mutableMapOf(
                "METHOD" to methodName,
                "ERROR" to error,
                "url" to url
            )
        )
    }

    /**
     * Formats with appLocale in the fixed Europe/Kiev zone, so the path segments do not depend on
     * the device's time zone. A new formatter is created on each call.
     */
    private fun Calendar.toTimeString(pattern: String): String {
        val simpleDateFormat = SimpleDateFormat(pattern, appLocale)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("Europe/Kiev")
        return simpleDateFormat.format(time)
    }

    /**
     * Returns "unregistered" when no phone is stored. Otherwise it returns the number with its
     * country code removed by WebAuthApi.
     */
    private fun getPhoneNumber(): String {
        val phone = prefs.phoneNumber
        return if (phone.isEmpty()) {
            "unregistered"
        } else {
            WebAuthApi.phoneWithoutCountryCode(phone)
        }
    }
}
