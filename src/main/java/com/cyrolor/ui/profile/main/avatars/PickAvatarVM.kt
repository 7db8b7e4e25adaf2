/*
 * Builds the avatar list once, at construction. It holds the image avatars, then a no-avatar emoji
 * with id 0, then one emoji per code point in emojiRanges. An item starts selected when its id
 * equals the stored usersAvatarId. selectAvatar replaces the whole list with copies so the
 * StateFlow emits. apply saves the first selected id, or 0 if none is selected, and closes the
 * screen.
 */
package com.cyrolor.ui.profile.main.avatars

import com.cyrolor.base.BaseVM
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar
import com.cyrolor.ui.profile.main.avatars.adapter.image.model.listOfUkrainianAvatars
import kotlinx.coroutines.flow.MutableStateFlow

class PickAvatarVM : BaseVM<PickAvatarVC>() {

    private val emojiRanges = listOf(
        // starting code point to ending code point
        0x1F601 to 0x1F64D
    )

    val listOfAvatars = MutableStateFlow<List<UserAvatar>>(value = listOf())

    private val emojiSymbols =
        emojiRanges.flatMap { (from, to) ->
            (from..to).map {
                // The code point is also the avatar id, so 0x1F601 becomes id 128513.
                it to it.toEmojiSymbol()
            }
        }

    init {
        val usersAvatarId = PribeTorPrefs.usersAvatarId
        val noAvatarEmoji = UserAvatar.EmojiDH(null, 0, usersAvatarId == 0)
        val emojiAvatars = listOf(noAvatarEmoji) + emojiSymbols.map {
            val (id, symbol) = it
            UserAvatar.EmojiDH(symbol, id, usersAvatarId == id)
        }
        val ukrainianAvatars = listOfUkrainianAvatars.map {
            it.copy(isSelected = it.id == usersAvatarId)
        }
        listOfAvatars.value = ukrainianAvatars + emojiAvatars
    }

    fun selectAvatar(avatarId: Int) {
        // Every item is compared, so items whose id matches become selected and all others are
        // cleared.
        listOfAvatars.value.map {
            when (it) {
                is UserAvatar.EmojiDH -> it.copy(isSelected = it.id == avatarId)
                is UserAvatar.UkrainianImage -> it.copy(isSelected = it.id == avatarId)
            }
        }.also {
            listOfAvatars.value = it
        }
    }

    fun apply() {
        val selectedAvatar = listOfAvatars.value.firstOrNull { it.isSelected }
        PribeTorPrefs.usersAvatarId = selectedAvatar?.id ?: 0
        systemVC?.closeScreen()
    }
}
