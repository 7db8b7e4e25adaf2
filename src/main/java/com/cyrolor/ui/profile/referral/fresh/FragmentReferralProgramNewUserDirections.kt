/*
 * Supplies the argument-free navigation action to the referral rules screen; instances cannot be
 * created.
 */
package com.cyrolor.ui.profile.referral.fresh

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

class FragmentReferralProgramNewUserDirections private constructor() {
  companion object {
    fun toReferralRules(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralRules)
  }
}
