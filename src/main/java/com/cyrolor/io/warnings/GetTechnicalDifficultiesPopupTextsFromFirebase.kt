/*
 * Blocks the caller until a Firebase Realtime Database read of warnings/technicalDifficulties
 * completes, then maps its title, body, confirmButtonText and cancelButtonText nodes, each split
 * into UK and RU children, into WarningPopupTexts. A failed task is rethrown. The wait works by
 * polling two captured variables that the task listeners set.
 */
package com.cyrolor.io.warnings

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.model.popups.WarningPopupTexts
import ic.parallel.funs.sleep

fun getTechnicalDifficultiesPopupTextsFromFirebase(): WarningPopupTexts {
    val root = firebaseDatabase.reference.child("warnings").child("technicalDifficulties")
    val getTask = root.get()
    var error: Throwable? = null
    var result: DataSnapshot? = null
    getTask.addOnFailureListener { error = it }
    getTask.addOnSuccessListener {  result = it }
    // Sleeps 16 between checks and loops until either listener fires, with no upper bound on
    // waiting.
    while(result == null && error == null) { sleep(16) }
    // Rethrowing here means the non-null assertion on result only runs after a successful read.
    error?.let { throw it }
    result!!.let {
        val title = it.child("title")
        val body = it.child("body")
        val confirmButtonText = it.child("confirmButtonText")
        val cancelButtonText = it.child("cancelButtonText")
        // Blank strings are normalised too: a leaf holding "   " fails takeIf and becomes "", the
        // same as a missing or non-string leaf.
        val titleUk = (title.child("UK").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val titleRu = (title.child("RU").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val bodyUk = (body.child("UK").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val bodyRu = (body.child("RU").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val confirmButtonTextUk = (confirmButtonText.child("UK").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val confirmButtonTextRu = (confirmButtonText.child("RU").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val cancelButtonTextUk = (cancelButtonText.child("UK").value as? String)?.takeIf { it.isNotBlank() } ?: ""
        val cancelButtonTextRu = (cancelButtonText.child("RU").value as? String)?.takeIf { it.isNotBlank() } ?: ""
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
