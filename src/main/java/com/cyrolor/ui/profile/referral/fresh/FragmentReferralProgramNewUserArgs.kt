/*
 * Carries the nullable code argument for the new-user referral screen and converts it to and from
 * a Bundle or SavedStateHandle under the key "code".
 */
package com.cyrolor.ui.profile.referral.fresh

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FragmentReferralProgramNewUserArgs(
  val code: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("code", this.code)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("code", this.code)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FragmentReferralProgramNewUserArgs {
      bundle.classLoader = FragmentReferralProgramNewUserArgs::class.java.classLoader
      // The key must be present, but its value may be null: Args(null).toBundle() maps "code" to
      // null, so fromBundle returns Args(null), while a bundle without the key throws
      // IllegalArgumentException.
      val __code : String?
      if (bundle.containsKey("code")) {
        __code = bundle.getString("code")
      } else {
        throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
      }
      return FragmentReferralProgramNewUserArgs(__code)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        FragmentReferralProgramNewUserArgs {
      // Same rule as fromBundle: a missing key throws, a null value is accepted.
      val __code : String?
      if (savedStateHandle.contains("code")) {
        __code = savedStateHandle["code"]
      } else {
        throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
      }
      return FragmentReferralProgramNewUserArgs(__code)
    }
  }
}
