/*
 * Blocks the calling thread until a Firebase Realtime Database read of
 * warnings/personalOffersWillBeRemovedIfExitCheckout finishes, then turns that snapshot into
 * WarningPopupTexts. The title, body, confirmButtonText and cancelButtonText nodes each hold UK
 * and RU children, which fill the eight fields. A task failure is rethrown to the caller, and any
 * missing or non-string leaf becomes an empty string.
 */
package com.cyrolor.io.warnings

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.model.popups.WarningPopupTexts
import ic.parallel.funs.sleep

fun getPersonalOffersWillBeRemovedIfExitCheckoutPopupTextsFromFirebase(): WarningPopupTexts {
    val root = firebaseDatabase.reference.child("warnings").child("personalOffersWillBeRemovedIfExitCheckout")
    val getTask = root.get()
    var error: Throwable? = null
    var result: DataSnapshot? = null
    // The listeners only record the outcome; the loop below turns the asynchronous task into a
    // blocking call.
    getTask.addOnFailureListener { error = it }
    getTask.addOnSuccessListener {  result = it }
    // Polls with sleep(16) until either listener has fired; there is no timeout.
    while(result == null && error == null) { sleep(16) }
    // The error is checked first, so the non-null assertion below is reached only after the
    // success listener set result.
    error?.let { throw it }
    result!!.let {
        val title = it.child("title")
        val body = it.child("body")
        val confirmButtonText = it.child("confirmButtonText")
        val cancelButtonText = it.child("cancelButtonText")
        // A number, boolean or absent node fails the cast and yields "", so a leaf holding 5 gives
        // titleUk == "".
        val titleUk = title.child("UK").value as? String ?: ""
        val titleRu = title.child("RU").value as? String ?: ""
        val bodyUk = body.child("UK").value as? String ?: ""
        val bodyRu = body.child("RU").value as? String ?: ""
        val confirmButtonTextUk = confirmButtonText.child("UK").value as? String ?: ""
        val confirmButtonTextRu = confirmButtonText.child("RU").value as? String ?: ""
        val cancelButtonTextUk = cancelButtonText.child("UK").value as? String ?: ""
        val cancelButtonTextRu = cancelButtonText.child("RU").value as? String ?: ""
        return WarningPopupTexts(
            titleUk = titleUk,
            titleRu = titleRu,
            bodyUk = bodyUk,
            bodyRu = bodyRu,
            confirmButtonUk = confirmButtonTextUk,
            confirmButtonRu = confirmButtonTextRu,
            cancelButtonUk = cancelButtonTextUk,
            cancelButtonRu = cancelButtonTextRu,
        )
    }
}
