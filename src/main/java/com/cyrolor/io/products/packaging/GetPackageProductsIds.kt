/*
 * Fetches a list of product id strings from the config node of the Firebase Realtime Database and
 * keeps it in memory for the rest of the process. The public getter holds a mutex while it checks
 * the cache, so concurrent callers wait and the blocking remote fetch runs only while nothing is
 * cached.
 */
package com.cyrolor.io.products.packaging

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * Set only after a fetch succeeds; if a fetch throws, it stays null and the next call tries again.
 */
private var cached: List<String>? = null
private val cacheMutex = Mutex()

private fun getPackageProductsIdsFromRemote(): List<String> {
    var result: DataSnapshot? = null
    var exception: Throwable? = null

    firebaseDatabase.reference
        .child("config")
        .child("packageProductsIds")
        .get()
        .addOnFailureListener { exception = it }
        .addOnSuccessListener { result = it }

    // Poll until the request either succeeds or fails
    while (result == null && exception == null) {
        // The Firebase listeners set result or exception, and this loop blocks the caller until
        // one of them is set.
        sleep(16)
    }

    exception?.let { throw it }
    val productsIds: EditableList<String> = DefaultEditableList()
    for (snapshot in result!!.children) {
        // Children whose value is not a string are dropped instead of failing the whole list.
        val productId = snapshot.value as? String
        if (productId != null) {
            productsIds.add(productId)
        }
    }
    return productsIds
}

fun getPackageProductsIds(): List<String> {
    cacheMutex.seize()
    try {
        var productsIds = cached
        if (productsIds == null) {
            productsIds = getPackageProductsIdsFromRemote()
            cached = productsIds
        }
        return productsIds
    } finally {
        cacheMutex.release()
    }
}
