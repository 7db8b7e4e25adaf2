/*
 * Builds the navigation directions that lead from the offer-details screen to three
 * referral-program destinations. Each direction pairs an action id with its argument bundle.
 * Callers can reach them only through the companion factories, because the class and both data
 * classes are private. The inactive-user route carries no arguments.
 */
package com.cyrolor.ui.articles.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

class SpecialOfferDetailsFragmentDirections private constructor() {
    private data class ToReferralProgramNewUser(val code: String?) : NavDirections {
        override val actionId: Int = R.id.toReferralProgramNewUser

        /**
         * Builds a new Bundle on every read. A null code is still written under the "code" key
         * instead of being left out.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("code", this.code)
            return result
        }
    }

    private data class ToReferralProgramActiveUser(val code: String = "0") : NavDirections {
        override val actionId: Int = R.id.toReferralProgramActiveUser

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("code", this.code)
            return result
        }
    }

    companion object {
        fun toReferralProgramNewUser(code: String?): NavDirections = ToReferralProgramNewUser(code)

        /**
         * If code is omitted, "0" is passed, so the destination always gets a "code" entry.
         */
        fun toReferralProgramActiveUser(code: String = "0"): NavDirections =
                ToReferralProgramActiveUser(code)

        fun toReferralProgramInactiveUser(): NavDirections = ActionOnlyNavDirections(R.id.toReferralProgramInactiveUser)
    }
}
