/*
 * Reads the order creation timeout from the "config/createOrderTimeoutS" node of the Firebase
 * Realtime Database once and keeps it for the rest of the process. getCreateOrderTimeout holds a
 * mutex for the whole call, so only the first caller reaches getFromRemote and the others wait,
 * then read the cached value. getFromRemote blocks by polling until a success or failure listener
 * fires.
 */
package com.cyrolor.io.config

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase

import ic.base.objects.ext.getAsFloat64OrThrow
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration

private var cached : Duration? = null

private var hasCached : Boolean = false

private val mutex = Mutex()



private fun getFromRemote() : Duration {

    var result : DataSnapshot? = null
    var error : Throwable? = null

    firebaseDatabase.reference.child("config").child("createOrderTimeoutS").get()
        .addOnFailureListener { error = it }
        .addOnSuccessListener { result = it }

    // Block until one of the listeners has fired
    while (result == null && error == null) sleep(16)

    error?.let { throw it }

    // The stored value is in seconds, and scaling it by 1000 turns 1.5 into Duration(1500).
    return Duration((result!!.value.getAsFloat64OrThrow() * 1000).toLong())

}

fun getCreateOrderTimeout() : Duration? {

    mutex.seize()

    try {

        if (hasCached) return cached

        val result: Duration? = try {
            getFromRemote()
        } catch (e: Exception) {
            val level = LogLevel.Warning
            if (globalLogger.isLogLevelEnabled(level)) {
                val message = e.message
                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                val loggerMutex = (globalLogger as Mutable).mutex
                loggerMutex.seize()
                try {
                    globalLogger.implementLog(level, "Uncaught", text)
                } finally {
                    loggerMutex.release()
                }
            }
            null
        }

        // The flag is set after a failure as well, so a failed fetch is not retried and every
        // later call returns null.
        hasCached = true
        cached = result

        return cached

    }

    finally {
        mutex.release()
    }

}
