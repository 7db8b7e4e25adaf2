/*
 * Builds the navigation directions for the product detail destination. The companion factory wraps
 * a product ID in a private NavDirections that supplies the action ID and a bundle holding that
 * ID.
 */
package com.cyrolor

import android.os.Bundle
import androidx.navigation.NavDirections

class NavigationShopDirections private constructor() {

    private data class ToProductDetailFragment(
        val productId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.to_productDetailFragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("productId", productId)
                return bundle
            }
    }

    companion object {
        fun toProductDetailFragment(productId: String): NavDirections = ToProductDetailFragment(productId)
    }
}
