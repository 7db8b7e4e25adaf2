/*
 * Routes this screen to the product detail screen by delegating to NavigationShopDirections with
 * the given productId; the class itself cannot be instantiated.
 */
package com.cyrolor.ui.shop.packs.fragment.details

import androidx.navigation.NavDirections
import com.cyrolor.NavigationShopDirections

class ComboPackDetailsFragmentDirections private constructor() {
  companion object {
    public fun toProductDetailFragment(productId: String): NavDirections =
        NavigationShopDirections.toProductDetailFragment(productId)
  }
}
