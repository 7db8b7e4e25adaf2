/*
 * Callbacks the new-user referral fragment implements and registers with its view model.
 */
package com.cyrolor.ui.profile.referral.fresh

import com.cyrolor.base.ViewCallback
import com.cyrolor.data.firebase.models.referral.ReferralNew

interface ReferralNewUserVC : ViewCallback {

    fun setTexts(newText: ReferralNew?)

    fun onCodeVerified()

    fun onCodeVerifyingError()

}
