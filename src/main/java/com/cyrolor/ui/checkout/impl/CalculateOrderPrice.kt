/*
 * Sums the order price in BigDecimal from green torba purchases, promotional offers with a
 * positive cart count, collateral bottles, and each packaged item's location price times its
 * count. Without an outlet the result is zero.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.util.getBuyTotalPrice
import com.cyrolor.util.totalOffersPrice
import com.cyrolor.util.totalPrice
import ic.base.prim.float64.ext.asBigDecimalOrNull
import java.math.BigDecimal
import java.math.RoundingMode

internal fun CheckoutVM.calculateOrderPrice(): BigDecimal {
	return outlet?.let { pribeTorLocation ->
		val greenTorbaAlsoPrice =
		    greenTorbaLiveData.value?.getBuyTotalPrice() ?: BigDecimal.ZERO
		var totalPrice = BigDecimal.ZERO
			.add(greenTorbaAlsoPrice)
		totalPrice = totalPrice.add(
			checkoutPromotionalOffersLiveData.value?.filter { it.countInCart > 0 }
				?.totalOffersPrice() ?: BigDecimal.ZERO
		)
		totalPrice = totalPrice.add(
			collateralBottlesLiveData.value?.totalPrice() ?: BigDecimal.ZERO
		)
		val items = packagingState?.items
		if (items != null) {
			val length = items.length
			for (index in 0L until length) {
				val item = items.get(index)
				val price = item.product.getPriceUah(pribeTorLocation)
				totalPrice = totalPrice.add(
					(price * item.count).asBigDecimalOrNull!!
				)
			}
		}
		// Rounds to two decimals half-down: 10.005 becomes 10.00, while 10.0051 becomes 10.01.
		totalPrice.setScale(2, RoundingMode.HALF_DOWN)
	} ?: BigDecimal.ZERO
}
