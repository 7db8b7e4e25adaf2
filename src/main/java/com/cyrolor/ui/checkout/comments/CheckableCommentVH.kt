/*
 * Binds one tappable comment row: the title text and a checked or unchecked image. A full bind
 * redraws both parts, and a diff bind redraws only the parts named in its payload set. Tapping the
 * row passes the bound comment's id and type to the adapter callback.
 */
package com.cyrolor.ui.checkout.comments

import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemCommentCheckableBinding
import com.cyrolor.ui.checkout.comments.CommentDiffCallback.Companion.DIFF_CHECKED
import com.cyrolor.ui.checkout.comments.CommentDiffCallback.Companion.DIFF_TITLE
import com.cyrolor.util.setClick

class CheckableCommentVH(
    private val binding: ItemCommentCheckableBinding,
    callback: CommentsAdapter.Callback
) : DiffVH<CommentState>(binding) {

    /**
     * The click listener is set once per holder, but it reads data when the tap happens, so a
     * recycled holder reports whichever comment it currently shows.
     */
    init {
        itemView.setClick {
            callback.onCheckedCommentClick(data.commentId, data.commentType)
        }
    }

    override fun render(data: CommentState) {
        renderTitle()
        renderChecked()
    }

    /**
     * Payload keys come from CommentDiffCallback.getChangePayload; a set holding both keys redraws
     * both parts, and any other key is ignored.
     */
    override fun render(data: CommentState, payloads: Set<String>) {
        payloads.forEach { payload ->
            when (payload) {
                DIFF_TITLE -> renderTitle()
                DIFF_CHECKED -> renderChecked()
            }
        }
    }

    private fun renderTitle() {
        binding.tvCommentTitle.text = data.text
    }

    private fun renderChecked() {
        binding.ivChecked.setImageResource(if (data.isChecked) R.drawable.checked else R.drawable.unchecked)
    }

}
