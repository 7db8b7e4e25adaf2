/*
 * Bundles referral state, balance and usable points in one mutable holder, defaulting to inactive
 * with zero points.
 */
package com.cyrolor.ui.checkout.data

import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.data.model.referral.ReferralBalanceResponse

/**
 * pointsCanBeUsed defaults to 0 but may be null, so readers must handle both.
 */
data class Referral(
    var state: ReferralState = ReferralState.INACTIVE,
    var balance: ReferralBalanceResponse.Success = ReferralBalanceResponse.Success(),
    var pointsCanBeUsed: Int? = 0
)
