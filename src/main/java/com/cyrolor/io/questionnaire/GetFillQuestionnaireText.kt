/*
 * Reads the questionnaire button text from the Firebase config node once and keeps it for the life
 * of the process. A mutex makes concurrent callers wait for a single fetch instead of starting
 * their own.
 */
package com.cyrolor.io.questionnaire

import com.cyrolor.io.common.firebase.firebaseDatabase
import com.google.firebase.database.DataSnapshot
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.struct.value.ConstantVal
import ic.struct.value.Val

private var cached: Val<String?>? = null

private val mutex = Mutex()

fun getFillQuestionnaireButtonText(): String? {
    mutex.seize()
    try {
        // A null or non-string remote value is still cached, so it is never fetched again. A
        // thrown error leaves cached null, so the next call retries.
        if (cached == null) {
            val any = getFillQuestionnaireTextFromRemote()
            cached = ConstantVal(any)
        }
        return cached?.value
    } finally {
        mutex.release()
    }
}


/**
 * The caller's thread polls until a listener fires, and the mutex stays held the whole time.
 */
private fun getFillQuestionnaireTextFromRemote(): String? {
    var response: DataSnapshot? = null
    var error: Exception? = null
    firebaseDatabase
        .reference
        .child("config")
        .child("updateAnketButtonText")
        .get()
        .addOnFailureListener { error = it }
        .addOnSuccessListener { response = it }
    // Blocks the calling thread until Firebase answers
    while (response == null && error == null) {
        sleep(16)
    }
    if (error != null) {
        throw error!!
    }
    val responseValue = response!!.value
    return if (responseValue is String) responseValue else null
}
