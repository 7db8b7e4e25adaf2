/*
 * Keeps the user's answers to checkout comments (a checked flag and a text) in one process-wide
 * map keyed by comment id, with every function guarded by one mutex. getCommentValue fills in a
 * default for an id on first access and stores it. The toggle and text setters start from that
 * value, so an unseen id first gets its type's default and then has one field changed.
 * setCommentsValues and clearCommentValues replace or drop the whole map.
 */
package com.cyrolor.io.checkout.comments

import com.cyrolor.io.auth.storage.getSavedPhoneNumber
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.checkout.comments.CommentValue
import ic.base.strings.ext.replaceAll
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.copy.copyToEditableMap

private val mutex = Mutex()

private val commentsValues: EditableMap<Long, CommentValue> = DefaultEditableMap()

fun clearCommentValues() {
    mutex.seize()
    try {
        commentsValues.empty()
    } finally {
        mutex.release()
    }
}

fun getCommentsValues(): FiniteMap<Long, CommentValue> {
    mutex.seize()
    try {
        return commentsValues.copyToEditableMap()
    } finally {
        mutex.release()
    }
}

fun setCommentsValues(value: FiniteMap<Long, CommentValue>) {
    mutex.seize()
    try {
        // This replaces rather than merges, so ids missing from value are dropped.
        commentsValues.empty()
        value.forEach { commentId, commentValue ->
            commentsValues[commentId] = commentValue
        }
    } finally {
        mutex.release()
    }
}

// Returns the stored value, creating and storing a default one on first access
fun getCommentValue(commentType: Comment.Type, commentId: Long): CommentValue {
    mutex.seize()
    try {
        // A stored value wins. Otherwise a default is built from the type and stored, so later
        // calls return the same value.
        return commentsValues[commentId] ?: when (commentType) {
            Comment.Type.Checkbox -> CommentValue(isChecked = false, text = "")
            Comment.Type.PhoneNumber -> {
                // The saved number has "+38" removed, so "+380501234567" becomes "0501234567".
                // With nothing saved, the text is empty.
                val phoneNumberToFill = getSavedPhoneNumber()?.replaceAll("+38", "").orEmpty()
                CommentValue(isChecked = false, text = phoneNumberToFill)
            }
        }.also { commentValue ->
            commentsValues[commentId] = commentValue
        }
    } finally {
        mutex.release()
    }
}

fun toggleIsCommentChecked(commentType: Comment.Type, commentId: Long) {
    mutex.seize()
    try {
        val oldValue = getCommentValue(commentType, commentId)
        // Only the flag flips. The text already held, such as a prefilled phone number, is kept.
        val newValue = oldValue.copy(isChecked = !oldValue.isChecked)
        commentsValues[commentId] = newValue
    } finally {
        mutex.release()
    }
}

fun setCommentText(commentType: Comment.Type, commentId: Long, text: String) {
    mutex.seize()
    try {
        val oldValue = getCommentValue(commentType, commentId)
        val newValue = oldValue.copy(text = text)
        commentsValues[commentId] = newValue
    } finally {
        mutex.release()
    }
}
