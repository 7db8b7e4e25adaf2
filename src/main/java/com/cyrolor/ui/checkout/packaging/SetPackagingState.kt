/*
 * Stores a new packaging state, which may be null, then recalculates the order price and re-checks
 * delivery.
 */
package com.cyrolor.ui.checkout.packaging

import com.cyrolor.ui.checkout.delivery.checkDelivery
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.checkout.impl.recalculateOrderPrice

fun CheckoutVM.setPackagingState(packagingState: PackagingState?) {
    this.packagingState = packagingState
    recalculateOrderPrice()
    checkDelivery()
}
