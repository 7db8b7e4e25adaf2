/*
 * Reads and writes the user's GDPR decision under policyV2/users/Android/<first three
 * digits>/<number>/policy in Firebase Realtime Database, preparing the phone number the same way
 * the offer record does. The read polls every 16 ms until its get call reports success or failure,
 * and it rethrows a failure. The write issues three independent setValue calls without waiting for
 * any of them.
 */
package com.cyrolor.io.terms.impl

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

/**
 * version holds the policy config update date the decision was made against, and isAccepted is the
 * decision itself.
 */
internal data class GdprStatus(
    val version: String,
    val isAccepted: Boolean
)

@Blocking
internal fun getGdprStatus(): GdprStatus? {
    val myPhoneNumber = PribeTorPrefs.phoneNumber
    // Stored without the "+38" country prefix
    val preparedPhoneNumber = if (myPhoneNumber.startsWith("+38")) {
        myPhoneNumber.getSubstring(3, myPhoneNumber.length)
    } else {
        myPhoneNumber
    }
    var statusSnapshot: DataSnapshot? = null
    var exception: Exception? = null
    firebaseDatabase
        .reference
        .child("policyV2")
        .child("users")
        .child("Android")
        .child(preparedPhoneNumber.take(3))
        .child(preparedPhoneNumber)
        .child("policy")
        .get()
        .addOnFailureListener {
            exception = it
        }
        .addOnSuccessListener {
            statusSnapshot = it
        }
    // Wait until the request either succeeds or fails
    while (statusSnapshot == null && exception == null) {
        sleep(16)
    }
    exception?.let { throw it }
    val statusDataSnapshot = statusSnapshot!!
    /**
     * If policyDate isn't a string or accepted isn't a boolean, including when the node is absent,
     * the function returns null instead of a partial status.
     */
    return GdprStatus(
        version = statusDataSnapshot.child("policyDate").value as? String ?: return null,
        isAccepted = statusDataSnapshot.child("accepted").value as? Boolean ?: return null
    )
}

@Blocking
internal fun setGdprStatus(
    gdprStatus: GdprStatus
) {
    val phoneNumber = PribeTorPrefs.phoneNumber
    val preparedPhoneNumber = if (phoneNumber.startsWith("+38")) {
        phoneNumber.getSubstring(3, phoneNumber.length)
    } else {
        phoneNumber
    }
    val policyRef = firebaseDatabase
        .reference
        .child("policyV2")
        .child("users")
        .child("Android")
        .child(preparedPhoneNumber.take(3))
        .child(preparedPhoneNumber)
        .child("policy")
    policyRef
        .child("policyDate")
        .setValue(gdprStatus.version)
    policyRef
        .child("accepted")
        .setValue(gdprStatus.isAccepted)
    // updateDate records when this write happened as day.month.year hours:minutes, separately from
    // policyDate.
    policyRef
        .child("updateDate")
        .setValue(Time(getCurrentEpochTimeMs()).toString("dd.MM.yyyy HH:mm"))
    policyRef
        .push()
}
