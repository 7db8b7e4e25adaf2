/*
 * Property form of getUserAvatar, called again on each read.
 */
package com.cyrolor.io.useravatar

import com.cyrolor.model.useravatar.UserAvatar

val userAvatar: UserAvatar get() = getUserAvatar()
