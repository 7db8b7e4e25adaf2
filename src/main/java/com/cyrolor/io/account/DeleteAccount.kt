package com.cyrolor.io.account

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.common.firebase.firebaseDatabase

import ic.base.annotations.Blocking

/**
 * Deletes what the app keeps of the user: their records in the Firebase database (terms and
 * policy answers under policyV2/users, the inbox), then everything on the device by logging out.
 */
@Blocking
fun deleteAccount() {
    val phoneNumber = PribeTorPrefs.phoneNumber
    // Stored without the "+38" country prefix
    val preparedPhoneNumber = if (phoneNumber.startsWith("+38")) phoneNumber.substring(3) else phoneNumber
    if (preparedPhoneNumber.isNotBlank()) {
        firebaseDatabase.reference
            .child("policyV2")
            .child("users")
            .child("Android")
            .child(preparedPhoneNumber.take(3))
            .child(preparedPhoneNumber)
            .setValue(null)
        firebaseDatabase.reference
            .child("inbox")
            .child(preparedPhoneNumber)
            .setValue(null)
    }
    logoutBlocking()
}
