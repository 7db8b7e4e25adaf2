/*
 * Shows comment states in a list with two row kinds and sends row taps and text edits to a
 * Callback. The row kind comes from whether the state carries input text, and each kind gets its
 * own view holder. Both holders receive the same callback, which the comments fragment implements.
 */
package com.cyrolor.ui.checkout.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemCommentCheckableBinding
import com.cyrolor.databinding.ItemCommentEditableBinding
import com.cyrolor.model.checkout.comments.Comment

class CommentsAdapter(
    private val callback: Callback
) : DiffAdapter<DiffVH<CommentState>, CommentState>(CommentDiffCallback()) {

    /**
     * Layout resource ids double as view type keys. Only a null inputText gives the checkable row,
     * so an empty string still selects the editable row.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).inputText) {
        null -> R.layout.item_comment_checkable
        else -> R.layout.item_comment_editable
    }

    /**
     * Each viewType returned by getItemViewType must have a branch here; any other value throws
     * when a holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffVH<CommentState> = when (viewType) {
        R.layout.item_comment_checkable -> CheckableCommentVH(
            ItemCommentCheckableBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
        R.layout.item_comment_editable -> EditableCommentVH(
            ItemCommentEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
        else -> throw Exception("Please add new one item type for support him in current list!")
    }

    /**
     * Both methods identify a row by id plus type, so the view model can find the comment in its
     * own per-type collection.
     */
    interface Callback {
        fun onCheckedCommentClick(commentId: Long, commentType: Comment.Type)
        fun onChangeInput(commentId: Long, commentType: Comment.Type, newText: String)
    }

}
