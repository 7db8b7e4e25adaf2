package com.cyrolor.io.useravatar

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.model.useravatar.UserAvatar
import com.cyrolor.ui.profile.main.avatars.adapter.image.model.listOfUkrainianAvatars

fun getUserAvatar(): UserAvatar {
    val id = PribeTorPrefs.usersAvatarId
    // Ukrainian ids are checked first, so they win over an equal emoji code point.
    // Character.toChars throws on a negative or out-of-range id.
    val ukrainianAvatar = listOfUkrainianAvatars.find { it.id == id }
    // A non-zero id that is not a Ukrainian avatar is an emoji code point
    return if (ukrainianAvatar != null) UserAvatar.Ukrainian(ukrainianAvatar.image.resId)
    else if (id != 0) UserAvatar.Emoji(emoji = String(Character.toChars(id)))
    else UserAvatar.Default
}
