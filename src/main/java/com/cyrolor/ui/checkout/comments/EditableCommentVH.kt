/*
 * Binds one comment state to a row with a checkbox image, a title and a text input that is shown
 * only when the row is checked. Clicks and text changes go back through the adapter callback with
 * the holder's current id and type.
 */
package com.cyrolor.ui.checkout.comments

import android.view.View

import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemCommentEditableBinding
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextChangeListener

class EditableCommentVH(
    private val binding: ItemCommentEditableBinding,
    callback: CommentsAdapter.Callback
) : DiffVH<CommentState>(binding) {

    /**
     * The listeners read data when an event fires, not when they are set up, so they follow
     * whichever state is bound now.
     */
    init {
        binding.etComment.setTextChangeListener { newText ->
            callback.onChangeInput(data.commentId, data.commentType, newText)
        }
        binding.checkbox.setClick {
            callback.onCheckedCommentClick(data.commentId, data.commentType)
        }
    }

    override fun render(data: CommentState) {
        renderTitle()
        binding.ivChecked.setImageResource(
            if (data.isChecked) R.drawable.checked else R.drawable.unchecked
        )
        binding.etComment.setText(data.inputText)
        if (data.isChecked) {
            binding.tilComment.visibility = View.VISIBLE
        } else {
            binding.tilComment.visibility = View.GONE
        }
    }

    /**
     * Payloads are ignored, and a partial update redraws the whole row.
     */
    override fun render(data: CommentState, payloads: Set<String>) = render(data)

    /**
     * Reads the holder's data property, not the argument passed to render.
     */
    private fun renderTitle() {
        binding.tvCommentTitle.setText(data.text)
    }
}
