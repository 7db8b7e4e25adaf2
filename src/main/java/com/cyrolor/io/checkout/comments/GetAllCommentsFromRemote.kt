/*
 * Reads the "deliveryOptions" node from Firebase Realtime Database and turns each child into a
 * Comment. It blocks the calling thread until the asynchronous get reports success or failure.
 */
package com.cyrolor.io.checkout.comments

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.lang.Localized
import ic.base.annotations.Blocking
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Blocking
fun getAllCommentsFromRemote(): List<Comment> {
    var result: DataSnapshot? = null
    var failure: Throwable? = null
    firebaseDatabase
        .reference.child("deliveryOptions")
        .get()
        .addOnFailureListener { failure = it }
        .addOnSuccessListener { result = it }
    // This polls every 16 ms until a listener sets result or failure. There is no timeout, so it
    // waits as long as the task stays pending.
    while (result == null && failure == null) sleep(16)
    // A failure is rethrown to the caller as is.
    failure?.let { throw it }
    val snapshot: DataSnapshot = result!!
    val list: EditableList<Comment> = DefaultEditableList()
    // Ids are 1-based positions in child order, so the third child gets id 3. Reordering the
    // children remotely changes which stored value belongs to which comment.
    snapshot.children.forEachIndexed { index, it ->
        list.add(
            Comment(
                id = index.inc().toLong(),
                type = when (it.child("type").value) {
                    "PhoneNumber" -> {
                        Comment.Type.PhoneNumber
                    }
                    else -> {
                        // Any type other than "PhoneNumber", including a missing one, becomes
                        // Checkbox.
                        Comment.Type.Checkbox
                    }
                },
                category = when (it.child("category").value) {
                    "ContactlessDelivery" -> {
                        Comment.Category.ContactlessDelivery
                    }
                    "CallMeImmediately" -> {
                        Comment.Category.CallMeImmediately
                    }
                    else -> {
                        // An unknown or missing category falls back to Common.
                        Comment.Category.Common
                    }
                },
                text = it.child("text").run {
                    // A missing or non-string UK or RU text becomes an empty string, while a
                    // missing orderFieldName stays null.
                    Localized(
                        uk = (child("UK").value as? String).orEmpty(),
                        ru = (child("RU").value as? String).orEmpty()
                    )
                },
                orderFieldName = it.child("orderFieldName").value as? String
            )
        )
    }
    return list
}
