/*
 * Builds the navigation directions for the screens reachable from the main profile screen. Most
 * companion factories return an action-only direction that carries just an action id. The GDPR
 * policy and new-user referral factories instead use private data classes, whose arguments getters
 * pack their fields into a Bundle. Callers use the companion functions and hand the result to
 * navigation.
 */
package com.cyrolor.ui.profile.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

/**
 * The private constructor stops anyone creating an instance, so only the companion factories are
 * reachable.
 */
class ProfileMainFragmentDirections private constructor() {
  private data class ToGdprPolicy(
    val fromCheckout: Boolean,
    val isAlreadyAccepted: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_GdprPolicy

    /**
     * A fresh Bundle is built on every read, and its keys must match the argument names the
     * destination reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("fromCheckout", this.fromCheckout)
      result.putBoolean("isAlreadyAccepted", this.isAlreadyAccepted)
      return result
    }
  }

  /**
   * When the caller gives no code, the string "0" is sent under the "code" key.
   */
  private data class ToReferralProgramNewUser(
    val code: String = "0"
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_ReferralProgramNewUser

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("code", this.code)
      return result
    }
  }

  companion object {
    fun toAddressFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_addressFragment)

    fun toChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_changePasswordFragment)

    fun toCardsFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_cardsFragment)

    fun toGreenBag(): NavDirections = ActionOnlyNavDirections(R.id.toGreenBag)

    fun toFishka(): NavDirections = ActionOnlyNavDirections(R.id.toFishka)

    fun toGdprPolicy(fromCheckout: Boolean, isAlreadyAccepted: Boolean): NavDirections =
        ToGdprPolicy(fromCheckout, isAlreadyAccepted)

    fun toOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.to_Onboarding)

    fun toReferralProgramDisabledFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramDisabledFragment)

    fun toReferralProgramActiveUser(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramActiveUser)

    fun toReferralProgramInactiveUser(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramInactiveUser)

    /**
     * The default mirrors the data class, so a call with no argument still sends "0".
     */
    fun toReferralProgramNewUser(code: String = "0"): NavDirections =
        ToReferralProgramNewUser(code)

    fun toFaqFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_FaqFragment)

    fun toChangeAppIconFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toChangeAppIconFragment)
  }
}
