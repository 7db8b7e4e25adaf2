/*
 * Marks the avatar picker screen and adds nothing beyond ViewCallback.
 */
package com.cyrolor.ui.profile.main.avatars

import com.cyrolor.base.ViewCallback

interface PickAvatarVC : ViewCallback
