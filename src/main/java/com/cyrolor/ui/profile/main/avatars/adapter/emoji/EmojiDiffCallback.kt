/*
 * Tells the list differ how emoji avatars compare: identity by emoji text, contents by selection
 * only. It also builds a payload naming what changed, so a row can repaint just its selection.
 */
package com.cyrolor.ui.profile.main.avatars.adapter.emoji

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar

class EmojiDiffCallback : DiffUtil.ItemCallback<UserAvatar.EmojiDH>() {
    override fun areItemsTheSame(oldItem: UserAvatar.EmojiDH, newItem: UserAvatar.EmojiDH): Boolean {
        // Two items whose emoji are both null count as the same item, and emojiCode is ignored.
        return oldItem.emoji == newItem.emoji
    }

    override fun areContentsTheSame(
        oldItem: UserAvatar.EmojiDH,
        newItem: UserAvatar.EmojiDH
    ): Boolean {
        return oldItem.isSelected == newItem.isSelected
    }

    override fun getChangePayload(
        oldItem: UserAvatar.EmojiDH,
        newItem: UserAvatar.EmojiDH
    ): Any? {
        val diff = mutableSetOf<String>()

        if (oldItem.isSelected != newItem.isSelected) {
            diff.add(DIFF_SELECTED)
        }

        return diff
    }

    companion object {
        const val DIFF_SELECTED = "selected"
    }
}
