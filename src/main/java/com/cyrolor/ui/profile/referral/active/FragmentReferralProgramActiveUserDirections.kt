/*
 * Supplies argument-free navigation directions for this screen's two actions, referral history and
 * referral rules, each wrapping only its action id.
 */
package com.cyrolor.ui.profile.referral.active

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

class FragmentReferralProgramActiveUserDirections private constructor() {
    companion object {
        fun toReferralHistory(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralHistory)
        fun toReferralRules(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralRules)
    }
}
