/*
 * Tells whether any CallMeImmediately comment is currently checked. Checking stores a default
 * value for a comment that has none yet.
 */
package com.cyrolor.io.checkout.comments

import com.cyrolor.model.checkout.comments.Comment
import ic.base.annotations.Blocking
import ic.funs.effector.find.Found

@Blocking
fun toCallMeImmediately(): Boolean {
    return try {
        getAllComments().forEach {
            if (it.category == Comment.Category.CallMeImmediately) {
                if (getCommentValue(
                        commentType = it.type,
                        commentId = it.id
                    ).isChecked
                ) {
                    // Throwing Found ends forEach early, and the catch below turns it into true.
                    throw Found
                }
            }
        }
        false
    } catch (found: Found) { true }
}
