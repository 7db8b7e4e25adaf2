/*
 * Renders one emoji avatar row. A full bind shows the emoji or a placeholder plus the selection
 * background, and a payload bind repaints only the background. Taps report the emoji's code to the
 * listener.
 */
package com.cyrolor.ui.profile.main.avatars.adapter.emoji

import android.view.View
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemEmojiBinding
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar
import com.cyrolor.ui.profile.main.avatars.adapter.emoji.EmojiDiffCallback.Companion.DIFF_SELECTED
import com.cyrolor.util.setClick

class EmojiVH(
    private val binding: ItemEmojiBinding,
    private val itemClickListener: EmojiAdapter.ItemClickListener,
) : DiffVH<UserAvatar.EmojiDH>(binding) {

    /**
     * Registered once per holder; the lambda reads data when tapped, so it reports whichever item
     * is bound at that moment.
     */
    init {
        binding.clItemContainer.setClick {
            itemClickListener.onEmojiSelect(data.emojiCode ?: 0)
        }
    }

    override fun render(data: UserAvatar.EmojiDH) {
        renderEmoji(data)
        renderSelected(data)
    }

    override fun render(data: UserAvatar.EmojiDH, payloads: Set<String>) {
        // Unknown payload keys are ignored, so an empty set repaints nothing.
        payloads.forEach {
            when (it) {
                DIFF_SELECTED -> {
                    renderSelected(data)
                }
            }
        }
    }

    private fun renderEmoji(data: UserAvatar.EmojiDH) {
        // A null emoji hides the text and shows the placeholder image instead.
        if (data.emoji != null) {
            binding.ivAvatarPlaceholder.visibility = View.GONE
            binding.tvEmoji.text = data.emoji
            binding.tvEmoji.visibility = View.VISIBLE
        } else {
            binding.tvEmoji.visibility = View.GONE
            binding.ivAvatarPlaceholder.visibility = View.VISIBLE
        }
    }

    private fun renderSelected(data: UserAvatar.EmojiDH) {
        binding.clItemContainer.setBackgroundResource(
            if (data.isSelected) R.drawable.bg_emoji_selected else R.drawable.bg_emoji
        )
    }
}
