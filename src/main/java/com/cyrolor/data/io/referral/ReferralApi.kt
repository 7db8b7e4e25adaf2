/*
 * Declares suspend calls that fetch the referral point balance and complete Fishka
 * pre-registration for an outlet.
 */
package com.cyrolor.data.io.referral

import com.cyrolor.data.io.BaseApi
import com.cyrolor.data.model.referral.ReferralBalanceResponse

interface ReferralApi : BaseApi {
    suspend fun getReferralBalancePoint(): ReferralBalanceResponse
    suspend fun completeFishkaPreRegistration(
        outletId: String,
    ): Boolean
}
