/*
 * Non-instantiable holder whose only function returns
 * NavigationShopDirections.toProductDetailFragment for the given product id.
 */
package com.cyrolor.ui.profile.referral

import androidx.navigation.NavDirections
import com.cyrolor.NavigationShopDirections

class ReferralRulesFragmentDirections private constructor() {

    companion object {

        fun toProductDetailFragment(productId: String): NavDirections {
            return NavigationShopDirections.toProductDetailFragment(productId)
        }
    }

}
