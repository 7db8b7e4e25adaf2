/*
 * Bridges Firebase's single-value listener to coroutines: await suspends until the reference's
 * value arrives once, then resumes with the snapshot, or throws a RuntimeException carrying the
 * database error message if the read is cancelled.
 */
package com.cyrolor.extensions

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun DatabaseReference.await(): DataSnapshot = suspendCoroutine { continuation ->
    addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            continuation.resume(snapshot)
        }

        override fun onCancelled(error: DatabaseError) {
            continuation.resumeWithException(RuntimeException(error.message))
        }

    })
}
