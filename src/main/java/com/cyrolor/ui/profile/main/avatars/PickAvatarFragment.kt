/*
 * Shows a bottom sheet where the user picks an avatar from image avatars and emoji avatars, both
 * held in one view model list. The Compose view and the RecyclerView each read the same StateFlow
 * and keep only their own subtype. A click in either one calls viewModel.selectAvatar, so both
 * views redraw from the same list and show the same selection. Apply saves the choice through the
 * view model, and any dismissal runs the caller's callback.
 */
package com.cyrolor.ui.profile.main.avatars

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrolor.Constants
import com.cyrolor.base.VMBottomSheetFragment
import com.cyrolor.databinding.DialogEmojiBinding
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar
import com.cyrolor.ui.profile.main.avatars.adapter.emoji.EmojiAdapter
import com.cyrolor.ui.profile.main.avatars.adapter.image.UkrainianImagesList
import com.cyrolor.util.addAdapter
import com.cyrolor.util.setClick
import kotlinx.coroutines.launch

class PickAvatarFragment :
    VMBottomSheetFragment<PickAvatarVM, DialogEmojiBinding>(DialogEmojiBinding::inflate),
    PickAvatarVC, EmojiAdapter.ItemClickListener {

    companion object {
        fun show(
            fragmentManager: FragmentManager?,
            callback: (() -> Unit)? = null,
        ) {
            // If the manager is null, no dialog is created and the callback never runs.
            fragmentManager?.let { manager ->
                PickAvatarFragment().also { fragment ->
                    fragment.emojiChangedCallback = callback
                    fragment.show(manager, Constants.Dialogs.TAG_PICK_EMOJI_DIALOG)
                }
            }
        }
    }

    /**
     * show sets this before the dialog appears. onDismiss invokes it on every dismissal, whether
     * or not Apply was pressed.
     */
    var emojiChangedCallback: (() -> Unit)? = null

    private val emojiAdapter by lazy { EmojiAdapter(this) }

    override fun initViewModel(): PickAvatarVM {
        return ViewModelProviders.of(this).get(PickAvatarVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            btnApply.setClick {
                viewModel.apply()
            }
            rvEmoji.addAdapter(emojiAdapter)

            composeView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // collectAsState recomposes whenever selectAvatar replaces the list, so the
                    // image highlight stays in step with the emoji grid.
                    val imageAvatars = viewModel.listOfAvatars.collectAsState().value.filterIsInstance<UserAvatar.UkrainianImage>()
                    // Keyed on the fragment, so recompositions reuse the same lambda instead of
                    // building a new click handler each time.
                    remember(this@PickAvatarFragment) { { avatarId: Int -> viewModel.selectAvatar(avatarId) } }
                        .let { selectAvatarCallback ->
                            UkrainianImagesList(
                                state = imageAvatars,
                                onImageClick = selectAvatarCallback
                            )
                        }
                }
            }
        }
        viewModel.apply {
            // The callback is attached before collection starts, so the view model can reach this
            // screen while the list is observed.
            viewCallback = this@PickAvatarFragment
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below RESUMED. On resume it restarts and
                // gets the current list at once, because a StateFlow always holds a latest value.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    listOfAvatars.collect {
                        emojiAdapter.submitList(it.filterIsInstance<UserAvatar.EmojiDH>())
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before the superclass handles the dismissal.
        emojiChangedCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onEmojiSelect(avatarId: Int) {
        viewModel.selectAvatar(avatarId)
    }
}
