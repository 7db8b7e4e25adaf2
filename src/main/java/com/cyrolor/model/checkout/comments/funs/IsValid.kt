/*
 * Checks an entered value against its comment type; only a ticked phone number is ever rejected.
 */
package com.cyrolor.model.checkout.comments.funs

import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.checkout.comments.CommentValue

fun isValid(
        commentType: Comment.Type,
        commentValue: CommentValue
): Boolean =
        when (commentType) {
            is Comment.Type.Checkbox -> true
            is Comment.Type.PhoneNumber ->
                if (commentValue.isChecked)
                    // Only the length is checked, not the characters: "0501234567" passes, while
                    // empty text fails.
                    commentValue.text.length == 10
                else true
        }
