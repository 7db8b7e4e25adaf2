/*
 * Non-instantiable holder whose one companion function returns
 * NavigationShopDirections.toProductDetailFragment for the given product id.
 */
package com.cyrolor.ui.profile.referral

import androidx.navigation.NavDirections
import com.cyrolor.NavigationShopDirections

class ReferralDisabledFragmentDirections private constructor() {

    companion object {

        fun toProductDetailFragment(productId: String): NavDirections {
            return NavigationShopDirections.toProductDetailFragment(productId)
        }
    }

}
