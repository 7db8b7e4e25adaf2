/*
 * Fetches the fishka flag from the database, then blocks the caller, polling every 16 ms, until a
 * listener stores a result.
 */
package com.cyrolor.io.fishka

import com.cyrolor.io.common.firebase.firebaseDatabase
import ic.parallel.funs.sleep

fun getIsFishkaEnabledFromServer(): Boolean {
    var value: Boolean? = null
    firebaseDatabase
        .getReference("fishka")
        .get()
        .addOnSuccessListener { task ->
            value = when (val v = task.child("isFishkaEnabled").value) {
                is Boolean -> v
                is String -> v.lowercase() == "true"
                else -> false
            }
        }
        .addOnFailureListener {
            value = false
        }
    // Blocks until a listener has delivered a value
    while (value == null) {
        sleep(16)
    }
    return value!!
}
