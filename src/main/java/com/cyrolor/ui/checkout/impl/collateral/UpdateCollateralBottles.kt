/*
 * Derives collateralBottlesState from the main cart; it does nothing until mainCartItems is set.
 */
package com.cyrolor.ui.checkout.impl.collateral

import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.ui.checkout.impl.CheckoutVM

internal fun CheckoutVM.updateCollateralBottles() {
	val mainCartItems = mainCartItems ?: return
	// An outlet with a non-empty id disables bottles, keeping count 1.
	if (outlet?.outletId?.isNotEmpty() == true) {
		collateralBottlesState = CollateralBottlesState(false, 1)
		return
	}
	// Counts 2 and 3 give (true, 5); an empty cart gives (false, 0).
	val bottlesCount = mainCartItems.fold(0) { acc: Int, it: ItemInCart -> acc + it.count }
	collateralBottlesState = CollateralBottlesState(bottlesCount > 0, bottlesCount)
}
