/*
 * Gives this screen a route to product detail by delegating to the shared NavigationShopDirections
 * factory with the given product id.
 */
package com.cyrolor.ui.profile.torba

import androidx.navigation.NavDirections
import com.cyrolor.NavigationShopDirections

class TorbaInfoFragmentDirections private constructor() {
    companion object {
        fun toProductDetailFragment(productId: String): NavDirections {
            return NavigationShopDirections.toProductDetailFragment(productId)
        }
    }
}
