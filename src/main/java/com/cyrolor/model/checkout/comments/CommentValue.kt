/*
 * Holds what the user entered for one comment: its checked state and text.
 */
package com.cyrolor.model.checkout.comments

data class CommentValue(
        val isChecked: Boolean,
        val text: String
)
