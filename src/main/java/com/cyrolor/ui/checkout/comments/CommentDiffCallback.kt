/*
 * Tells DiffUtil how comment rows change between list submissions. Rows are matched by commentId,
 * compared on text and isChecked only, and described by a set of string keys that the view holders
 * use to redraw just the changed parts.
 */
package com.cyrolor.ui.checkout.comments

import androidx.recyclerview.widget.DiffUtil

class CommentDiffCallback : DiffUtil.ItemCallback<CommentState>() {

    override fun areItemsTheSame(oldItem: CommentState, newItem: CommentState): Boolean = oldItem.commentId == newItem.commentId

    override fun areContentsTheSame(oldItem: CommentState, newItem: CommentState): Boolean =
        oldItem.text == newItem.text && oldItem.isChecked == newItem.isChecked

    /**
     * Called only for matched rows whose contents differ. For example, a comment that keeps its
     * text but flips from unchecked to checked yields {"checked"}.
     */
    override fun getChangePayload(oldItem: CommentState, newItem: CommentState): Any? {
        val diffs = mutableSetOf<String>()
        if (oldItem.text != newItem.text) diffs.add(DIFF_TITLE)
        if (oldItem.isChecked != newItem.isChecked) diffs.add(DIFF_CHECKED)
        return diffs
    }

    companion object {
        const val DIFF_TITLE = "title"
        const val DIFF_CHECKED = "checked"
    }
}
