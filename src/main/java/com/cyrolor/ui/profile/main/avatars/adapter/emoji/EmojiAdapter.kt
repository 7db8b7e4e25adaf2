/*
 * Builds emoji rows for a diffing list. Each view holder is inflated from the item layout and
 * given the one shared click listener, and item comparison is left to EmojiDiffCallback.
 */
package com.cyrolor.ui.profile.main.avatars.adapter.emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemEmojiBinding
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar

class EmojiAdapter(
    private val itemClickListener: ItemClickListener,
) : DiffAdapter<EmojiVH, UserAvatar.EmojiDH>(
    EmojiDiffCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EmojiVH {
        val binding = ItemEmojiBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EmojiVH(binding, itemClickListener)
    }

    /**
     * Receives the tapped emoji's code, or 0 when it has none.
     */
    interface ItemClickListener {
        fun onEmojiSelect(avatarId: Int)
    }
}
