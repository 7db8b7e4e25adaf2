/*
 * Gives this screen a route to product details by delegating to the shop navigation graph's shared
 * direction.
 */
package com.cyrolor.ui.profile.referral.active.history

import androidx.navigation.NavDirections
import com.cyrolor.NavigationShopDirections

class ReferralHistoryFragmentDirections private constructor() {
    companion object {
        fun toProductDetailFragment(productId: String): NavDirections =
            NavigationShopDirections.toProductDetailFragment(productId)
    }
}
