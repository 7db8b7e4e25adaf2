/*
 * Each call reads the checkout view model's current order items, asking for them without the promo
 * offer applied.
 */
package com.cyrolor.ui.checkout

import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.ui.checkout.impl.getOrderItems

import ic.struct.list.List

internal class OrderItemsProvider(
    private val fragment: CheckoutFragment,
) : () -> List<OrderItem> {

    override fun invoke(): List<OrderItem> = fragment.viewModel.getOrderItems(
        toApplyPromoOffer = false
    )
}
