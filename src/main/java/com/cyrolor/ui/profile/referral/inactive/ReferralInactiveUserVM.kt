/*
 * Gives the inactive-referral screen the disable section of the current main-screen settings. It
 * reads that section once per request and does nothing when no callback is attached.
 */
package com.cyrolor.ui.profile.referral.inactive

import com.cyrolor.base.BaseVM
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import org.koin.core.component.inject

class ReferralInactiveUserVM : BaseVM<ReferralInactiveUserVC>() {

    private val firebaseDbManager: LiveFirebaseDbManager by inject()

    fun requestTexts() {
        viewCallback?.run {
            val settings = firebaseDbManager.mainScreensSettingsSubject.value
            val model = settings?.referral?.disable
            setTexts(model)
        }
    }
}
