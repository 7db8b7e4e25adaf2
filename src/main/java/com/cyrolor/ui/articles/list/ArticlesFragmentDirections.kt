/*
 * Builds the navigation actions available from the articles list, each a NavDirections that pairs
 * a destination action ID with an argument Bundle. Actions without arguments use
 * ActionOnlyNavDirections. The three that carry arguments use private data classes whose arguments
 * getter builds a fresh Bundle on every read. Callers see only the NavDirections interface,
 * because the constructor and the data classes are private.
 */
package com.cyrolor.ui.articles.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R
import com.cyrolor.data.firebase.models.SpecialOffer
import java.io.Serializable

class ArticlesFragmentDirections private constructor() {
  companion object {
    public fun toGreenTorba(): NavDirections = ActionOnlyNavDirections(R.id.to_GreenTorba)

    /**
     * The offer is only stored here; it goes into a Bundle when arguments is read, and that is
     * where an unsupported offer type fails.
     */
    public fun toDetailFragment(specialOffer: SpecialOffer): NavDirections = ToDetailFragment(specialOffer)

    public fun toReferralProgramDisabledFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramDisabledFragment)

    public fun toReferralRules(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralRules)

    /**
     * Without an argument, "0" is sent as the code, the same default the data class carries.
     */
    public fun toReferralActiveUser(code: String = "0"): NavDirections = ToReferralActiveUser(code)

    public fun toReferralProgramInactiveUser(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramInactiveUser)

    /**
     * A null code passes through and is stored under "code" as null.
     */
    public fun toReferralProgramNewUser(code: String?): NavDirections = ToReferralProgramNewUser(code)
  }

  private data class ToDetailFragment(
    public val specialOffer: SpecialOffer
  ) : NavDirections {
    public override val actionId: Int = R.id.to_detailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The type check runs at runtime on each read and tries Parcelable first, so a class
        // implementing both is stored as Parcelable under "special_offer".
        if (Parcelable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
          result.putParcelable("special_offer", this.specialOffer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SpecialOffer::class.java)) {
          result.putSerializable("special_offer", this.specialOffer as Serializable)
        } else {
          throw UnsupportedOperationException(SpecialOffer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToReferralActiveUser(
    public val code: String = "0"
  ) : NavDirections {
    public override val actionId: Int = R.id.to_ReferralActiveUser

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }

  private data class ToReferralProgramNewUser(
    public val code: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_ReferralProgramNewUser

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }
}
