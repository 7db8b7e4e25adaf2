/*
 * Callbacks the view model makes on its screen: deliver referral texts, or request logout.
 */
package com.cyrolor.ui.profile.referral.active

import com.cyrolor.base.ViewCallback
import com.cyrolor.data.firebase.models.referral.ReferralEnable

interface ReferralActiveUserVC: ViewCallback {
    fun setTexts(texts: ReferralEnable?)
    fun logoutAndGoToAuth()
}
