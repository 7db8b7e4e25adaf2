/*
 * Defines a sealed avatar type with two variants, an image and an emoji, which share an id and a
 * selection flag.
 */
package com.cyrolor.ui.profile.main.avatars.adapter

import com.cyrolor.ui.profile.main.avatars.adapter.image.model.UkrainianAvatar

sealed class UserAvatar(
    open val id: Int,
    open val isSelected: Boolean,
) {
    data class UkrainianImage(
        override val id: Int,
        val image: UkrainianAvatar,
        override val isSelected: Boolean = false,
    ) : UserAvatar(id, isSelected)

    /**
     * The id falls back to 0 when emojiCode is null.
     */
    data class EmojiDH(
        val emoji: String?,
        val emojiCode: Int? = null,
        override val isSelected: Boolean,
    ) : UserAvatar(emojiCode ?: 0, isSelected)
}
