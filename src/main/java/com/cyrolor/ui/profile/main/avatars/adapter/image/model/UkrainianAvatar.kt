/*
 * Maps each avatar choice to the drawable resource carried in resId, and ListOfUkrainianAvatar
 * builds its selectable entries from these constants.
 */
package com.cyrolor.ui.profile.main.avatars.adapter.image.model

enum class UkrainianAvatar(
    val resId: Int
) {
    Kobzar(resId = com.cyrolor.R.drawable.ic_avatar_kobzar),
    Lesia(resId = com.cyrolor.R.drawable.ic_avatar_lesia_unkrainka),
    SecretWeapon(resId = com.cyrolor.R.drawable.ic_avatar_secret_weapon),
    Patron(resId = com.cyrolor.R.drawable.ic_avatar_patron),
    KitShafa(resId = com.cyrolor.R.drawable.ic_avatar_kit_shafa),
    BigPresent(resId = com.cyrolor.R.drawable.ic_avatar_big_present)
}
