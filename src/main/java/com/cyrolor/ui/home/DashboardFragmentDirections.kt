/*
 * Builds the navigation actions the dashboard screen can take. Actions without arguments use
 * ActionOnlyNavDirections with a fixed id. The two referral actions that take a code put it under
 * "code" in their argument bundle through private NavDirections classes. Product detail reuses the
 * shared dashboard graph's directions.
 */
package com.cyrolor.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.NavigationDashboardDirections
import com.cyrolor.R

class DashboardFragmentDirections private constructor() {

  /**
   * A null code is stored under "code" as null.
   */
  private data class ToReferralProgramNewUser(val code: String?) : NavDirections {
    override val actionId: Int = R.id.toReferralProgramNewUser

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }

  private data class ToReferralProgramActiveUser(val code: String = "0") : NavDirections {
    override val actionId: Int = R.id.toReferralProgramActiveUser

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }

  companion object {
    fun toGreenTorba(): NavDirections = ActionOnlyNavDirections(R.id.to_GreenTorba)

    fun toProductDetailFragment(productId: String): NavDirections =
      NavigationDashboardDirections.toProductDetailFragment(
        productId)

    fun toReferralProgramDisabledFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.to_ReferralProgramDisabledFragment)

    fun toReferralRules(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralRules)

    /**
     * Defaults to the string "0" when the caller gives no code.
     */
    fun toReferralProgramActiveUser(code: String = "0"): NavDirections =
      ToReferralProgramActiveUser(code)

    fun toReferralProgramInactiveUser(): NavDirections =
      ActionOnlyNavDirections(R.id.toReferralProgramInactiveUser)

    fun toReferralProgramNewUser(code: String?): NavDirections = ToReferralProgramNewUser(code)
  }
}
