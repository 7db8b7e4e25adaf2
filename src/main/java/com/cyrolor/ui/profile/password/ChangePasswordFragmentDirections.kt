/*
 * Builds the navigation actions that leave the change-password screen, each carrying its argument
 * in a Bundle under a fixed key.
 */
package com.cyrolor.ui.profile.password

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyrolor.R

class ChangePasswordFragmentDirections private constructor() {
  companion object {
    fun toSubmitNewPasswordFragment(newPassword: String): NavDirections =
        ToSubmitNewPasswordFragment(newPassword)

    /**
     * When no code is given, the string "0" is sent.
     */
    fun toReferralProgramNewUser(code: String = "0"): NavDirections =
        ToReferralProgramNewUser(code)
  }

  private data class ToReferralProgramNewUser(
    val code: String = "0"
  ) : NavDirections {
    override val actionId: Int = R.id.to_ReferralProgramNewUser

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }

  private data class ToSubmitNewPasswordFragment(
    val newPassword: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_submitNewPasswordFragment

    /**
     * A new Bundle is built on every read, so callers never share one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("newPassword", this.newPassword)
        return result
      }
  }
}
