/*
 * Stores the packaging state, null meaning none, then runs the delivery check and the order price
 * recalculation, in that order.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.ui.checkout.delivery.checkDelivery
import com.cyrolor.ui.checkout.packaging.PackagingState

internal fun CheckoutVM.setPackagingState(packagingState: PackagingState?) {
    this.packagingState = packagingState

    checkDelivery()
    recalculateOrderPrice()
}
