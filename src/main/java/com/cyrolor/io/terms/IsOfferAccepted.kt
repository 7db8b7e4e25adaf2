/*
 * Reads and writes whether the user accepted the offer. The value is stored as a formatted
 * timestamp at policyV2/users/Android/<first three digits>/<number>/offer/date in Firebase
 * Realtime Database. The read issues an asynchronous get and polls every 16 ms until a success or
 * failure callback fills one of the two local variables, then rethrows any failure. Any non-blank
 * string at that node counts as accepted, and setting false writes null, which removes the value.
 */
package com.cyrolor.io.terms

import com.google.firebase.database.DataSnapshot
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.firebase.firebaseDatabase

import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.parallel.funs.sleep
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.ext.toString

@Blocking
fun isOfferAccepted(): Boolean {
    val myPhoneNumber = PribeTorPrefs.phoneNumber
    // Stored without the "+38" country prefix
    val preparedPhoneNumber = if (myPhoneNumber.startsWith("+38")) {
        // For example "+380501234567" becomes "0501234567", and its first three characters "050"
        // pick the parent bucket.
        myPhoneNumber.getSubstring(3, myPhoneNumber.length)
    } else {
        myPhoneNumber
    }
    var acceptedDateSnapshot: DataSnapshot? = null
    var exception: Exception? = null
    firebaseDatabase
        .reference
        .child("policyV2")
        .child("users")
        .child("Android")
        .child(preparedPhoneNumber.take(3))
        .child(preparedPhoneNumber)
        .child("offer")
        .child("date")
        .get()
        .addOnFailureListener {
            exception = it
        }
        .addOnSuccessListener {
            acceptedDateSnapshot = it
        }
    // Wait until the request either succeeds or fails
    while (acceptedDateSnapshot == null && exception == null) {
        sleep(16)
    }
    exception?.let { throw it }
    // A missing node, or a value that isn't a string, yields null here and so reads as not
    // accepted.
    val acceptedDate = acceptedDateSnapshot!!.value as? String
    return if (acceptedDate.isNullOrBlank()) {
        false
    } else true
}

@Blocking
fun setOfferAccepted(
    isAccepted: Boolean
) {
    val phoneNumber = PribeTorPrefs.phoneNumber
    val preparedPhoneNumber = if (phoneNumber.startsWith("+38")) {
        phoneNumber.getSubstring(3, phoneNumber.length)
    } else {
        phoneNumber
    }
    firebaseDatabase
        .reference
        .child("policyV2")
        .child("users")
        .child("Android")
        .child(preparedPhoneNumber.take(3))
        .child(preparedPhoneNumber)
        .child("offer")
        .child("date")
        .setValue(
            if (isAccepted) {
                Time(getCurrentEpochTimeMs()).toString("dd.MM.yyyy HH:mm")
            } else {
                null
            }
        )
}
