/*
 * Builds the fixed list of avatars offered for selection, pairing each UkrainianAvatar entry with
 * an id from 1 to 6 and an unselected state.
 */
package com.cyrolor.ui.profile.main.avatars.adapter.image.model

import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar

/**
 * Ids follow list order, which differs from the enum's declaration order: Patron is declared
 * before KitShafa and BigPresent but sits last here. Every entry starts with isSelected false.
 */
val listOfUkrainianAvatars = listOf(
    UserAvatar.UkrainianImage(
        id = 1,
        image = UkrainianAvatar.Kobzar,
        isSelected = false
    ),
    UserAvatar.UkrainianImage(
        id = 2,
        image = UkrainianAvatar.Lesia,
        isSelected = false
    ),
    UserAvatar.UkrainianImage(
        id = 3,
        image = UkrainianAvatar.SecretWeapon,
        isSelected = false
    ),
    UserAvatar.UkrainianImage(
        id = 4,
        image = UkrainianAvatar.KitShafa,
        isSelected = false
    ),
    UserAvatar.UkrainianImage(
        id = 5,
        image = UkrainianAvatar.BigPresent,
        isSelected = false
    ),
    UserAvatar.UkrainianImage(
        id = 6,
        image = UkrainianAvatar.Patron,
        isSelected = false
    )
)
