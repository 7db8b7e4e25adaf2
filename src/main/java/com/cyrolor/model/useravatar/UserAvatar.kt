/*
 * Models a user avatar as an emoji string, a drawable resource, or a default.
 */
package com.cyrolor.model.useravatar

import androidx.annotation.DrawableRes

sealed class UserAvatar {
	
	data class Emoji(val emoji: String): UserAvatar()
	
	data class Ukrainian(@DrawableRes val resId: Int) : UserAvatar()
	
	object Default : UserAvatar()
	
}
