/*
 * Holds the profile screen's state in LiveData and routes referral requests to the view callbacks.
 * The full name is published first, and then the avatar is refreshed. The referral state is
 * fetched through the base class and mapped to one screen.
 */
package com.cyrolor.ui.profile.main

import androidx.lifecycle.MutableLiveData
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.profile.storage.getSavedFullName
import com.cyrolor.ui.main.BaseReferralVM
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar
import com.cyrolor.ui.profile.main.avatars.adapter.image.model.listOfUkrainianAvatars

class ProfileMainVM : BaseReferralVM<ProfileMainVC>() {
    val userFullNameLiveData = MutableLiveData<String>()
    val fullScreenProgress = MutableLiveData<Boolean>()
    /**
     * Pairs the stored avatar id with its matching avatar, starting as 0 paired with null.
     */
    val avatarsLiveData = MutableLiveData<Pair<Int, UserAvatar.UkrainianImage?>>(0 to null)

    fun refreshFullName() {
        // Assigning value directly means LiveData expects this call on the main thread.
        userFullNameLiveData.value = getSavedFullName()
        refreshAvatar()
    }

    fun refreshAvatar() {
        val avatarId = PribeTorPrefs.usersAvatarId
        val avatar = listOfUkrainianAvatars
            .firstOrNull { it.id == avatarId }
        // When no avatar in the list has the stored id, null is sent, but the id is still
        // published.
        avatarsLiveData.value = avatarId to avatar
    }

    fun openReferralScreen() {
        getReferralState { onStateDetermined(it) }
    }

    /**
     * Any other state does nothing, and a null viewCallback makes each call a no-op.
     */
    private fun onStateDetermined(state: ReferralState) {
        when (state) {
            ReferralState.NEW -> viewCallback?.showReferralNewUserScreen()
            ReferralState.ENABLE -> viewCallback?.showReferralActiveUserScreen()
            ReferralState.INACTIVE -> viewCallback?.showReferralInactiveUserScreen()
            else -> Unit
        }
    }
}
