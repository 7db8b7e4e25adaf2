/*
 * Reads the packaging product id from the database config once and memoizes it, blocking the
 * caller until the remote read finishes. The public getter holds a mutex around the check and the
 * fetch, so concurrent first callers trigger only one remote read. A null result is cached too. A
 * failed read throws before the flag is set, so the next call tries again.
 */
package com.cyrolor.io.products.packaging

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import ic.base.objects.ext.asStringOrThrow
import ic.base.throwables.NotSupportedException
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex

private var cache: String? = null

/**
 * Separate from cache so that a null id still counts as loaded.
 */
private var isCached = false

private val cacheMutex = Mutex()

private fun getPackagingProductIdFromRemote(): String? {

    var dataSnapshot: DataSnapshot? = null
    var exception: Exception? = null

    firebaseDatabase
        .reference.child("config").child("packageProductId")
        .get()
        .addOnFailureListener { e -> exception = e }
        .addOnSuccessListener { snapshot -> dataSnapshot = snapshot }

    // Blocks the calling thread until the Firebase task completes
    while (dataSnapshot == null && exception == null) sleep(64)

    if (exception != null) throw exception!!

    // A value that is missing or not a string gives null instead of an exception.
    return try {
        dataSnapshot!!.value.asStringOrThrow
    } catch (e: NotSupportedException) {
        null
    }
}

fun getPackagingProductId(): String? {

    cacheMutex.seize()

    try {

        if (isCached.not()) {

            cache = getPackagingProductIdFromRemote()
            isCached = true
        }

        return cache

    } finally {
        cacheMutex.release()
    }
}
