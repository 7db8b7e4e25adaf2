/*
 * Gives the only way to build the navigation action to the product details screen, carrying the
 * product id as its one argument.
 */
package com.cyrolor

import android.os.Bundle
import androidx.navigation.NavDirections

class NavigationDashboardDirections private constructor() {
  private data class ToProductDetailFragment(
    public val productId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_productDetailFragment

    /**
     * A new Bundle is made on each read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productId", this.productId)
        return result
      }
  }

  public companion object {
    public fun toProductDetailFragment(productId: String): NavDirections =
        ToProductDetailFragment(productId)
  }
}
