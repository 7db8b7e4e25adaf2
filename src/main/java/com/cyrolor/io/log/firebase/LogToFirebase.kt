/*
 * Sends a record of one web request to a Firebase log on a new pool thread, so the caller does not
 * wait for it. The request method, parameters or body, URL, and either the error or the response
 * text go into a map. That map is passed to FirebaseLogManager under the VELVETEC or API type. Any
 * throwable from building or sending the record is caught and written as a warning to the global
 * logger, so it does not escape the background thread.
 */
package com.cyrolor.io.log.firebase

import com.cyrolor.data.firebase.FirebaseLogManager

import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.copyConvertKeys
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.url.Url

import java.util.LinkedHashMap

fun logToFirebaseInBackground (
    requestType: String?,
    params: FiniteMap<String, String>?,
    requestBody: String? = null,
    fullUrl: String,
    isError: Boolean,
    responseBodyAsString: String,
    isVelvetec: Boolean
) {
    GlobalThreadPool.newThread {
        try {
            val firebaseLogManagerLogType = if (isVelvetec) FirebaseLogManager.Type.VELVETEC else FirebaseLogManager.Type.API
            // A linked map keeps insertion order: METHOD, PARAMS, url, then ERROR or RESPONSE.
            val data = LinkedHashMap<String, String>()

            if (requestType != null) {
                data.put("METHOD", requestType)
            }

            if (params != null) {
                val formatted = Url.formatParams(
                    params
                        .copyConvertKeys {
                            return@copyConvertKeys "params[$it]"
                        }
                )

                data.put("PARAMS", formatted)
            }

            if (requestBody != null) {
                data.put("PARAMS", requestBody)
            }

            data.put("url", fullUrl)

            if (isError) {
                data.put("ERROR", responseBodyAsString)
            } else {
                data.put("RESPONSE", responseBodyAsString)
            }

            FirebaseLogManager.log(
                firebaseLogManagerLogType,
                data
            )
        } catch (t: Throwable) {
            val level = LogLevel.Warning
            if (globalLogger.isLogLevelEnabled(level)) {
                val message = t.message
                val text = "\n" + (if (message == null) "" else message + "\n") + t.stackTraceToString()
                // The logger is cast to Mutable and its mutex is held around implementLog, so this
                // entry is written under the same lock as other writes.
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
}
