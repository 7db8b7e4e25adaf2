/*
 * Hosts the comments checkout screen. It creates its view model through CommentVmFactory and feeds
 * the view model's comment states into the list adapter. It also mirrors the submit-active flag
 * onto the Done button. Row taps and text edits come back through the adapter callback and are
 * forwarded unchanged to the view model. Done saves the values and then closes.
 */
package com.cyrolor.ui.checkout.comments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentCommentBinding
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.util.addAdapter
import com.cyrolor.util.observe
import com.cyrolor.util.setClick

class CommentsFragment : VMFragment<CommentsVM, FragmentCommentBinding>(FragmentCommentBinding::inflate), CommentsAdapter.Callback {

    override fun initViewModel(): CommentsVM {
        val vmFactory = CommentVmFactory()
        return ViewModelProviders.of(this, vmFactory).get(CommentsVM::class.java)
    }

    /**
     * Lazy, so the adapter is built on first use in onViewCreated, with this fragment as its
     * callback.
     */
    private val commentAdapter by lazy { CommentsAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            closeScreen()
        }
        // The click handler checks isEnabled again before acting. Values are saved before
        // closeScreen, so the save runs while the view model is still reachable.
        binding.btnDone.setClick {
            if (binding.btnDone.isEnabled) {
                viewModel.saveCommentValues()
                closeScreen()
            }
        }

        binding.rvComments.addAdapter(commentAdapter)

        // submitList diffs the new states against the shown ones with CommentDiffCallback, so only
        // changed rows are rebound.
        observe(viewModel.commentsStatesLiveData) { comments ->
            commentAdapter.submitList(comments)
        }
        // A null value counts as inactive, like false.
        observe(viewModel.isSubmitButtonActiveLiveData) { isActive ->
            if (isActive == true) {
                binding.btnDone.alpha = 1f
                binding.btnDone.isEnabled = true
            } else {
                binding.btnDone.alpha = 1f
                binding.btnDone.isEnabled = false
            }
        }
    }

    /**
     * The view model takes the type first and then the id, the reverse of the callback's order.
     */
    override fun onCheckedCommentClick(commentId: Long, commentType: Comment.Type) {
        viewModel.toggleComment(commentType, commentId)
    }

    override fun onChangeInput(commentId: Long, commentType: Comment.Type, newText: String) {
        viewModel.setInputCommentText(commentType, commentId, newText)
    }
}
