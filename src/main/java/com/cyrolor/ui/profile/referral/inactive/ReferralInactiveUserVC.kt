/*
 * Lets the inactive-referral view model pass the screen its texts, which may be null.
 */
package com.cyrolor.ui.profile.referral.inactive

import com.cyrolor.base.ViewCallback
import com.cyrolor.data.firebase.models.referral.ReferralDisable

interface ReferralInactiveUserVC : ViewCallback {
    fun setTexts(texts: ReferralDisable?)
}
