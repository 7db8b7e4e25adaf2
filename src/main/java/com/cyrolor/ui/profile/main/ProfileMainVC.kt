/*
 * Callbacks the profile view model uses to open one of three referral screens.
 */
package com.cyrolor.ui.profile.main

import com.cyrolor.base.ViewCallback

interface ProfileMainVC : ViewCallback {
    fun showReferralActiveUserScreen()
    fun showReferralInactiveUserScreen()
    fun showReferralNewUserScreen()
}
