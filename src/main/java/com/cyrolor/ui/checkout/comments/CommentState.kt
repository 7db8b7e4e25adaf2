/*
 * Holds one comment row's display state. A non-null inputText selects the editable layout.
 */
package com.cyrolor.ui.checkout.comments

import com.cyrolor.model.checkout.comments.Comment

data class CommentState(
    val commentType: Comment.Type,
    val commentId: Long,
    val text: String,
    val isChecked: Boolean,
    val inputText: String?,
    val errorText: String? = null
)
