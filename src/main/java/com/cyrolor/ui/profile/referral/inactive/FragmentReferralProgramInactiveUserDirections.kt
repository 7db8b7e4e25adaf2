/*
 * Provides the argument-free navigation action from the inactive-referral screen to the rules
 * screen.
 */
package com.cyrolor.ui.profile.referral.inactive

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

class FragmentReferralProgramInactiveUserDirections private constructor() {
  companion object {
    fun toReferralRules(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralRules)
  }
}
