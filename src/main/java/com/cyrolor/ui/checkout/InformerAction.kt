/*
 * Shows or hides the checkout informer panel based on the delivery product and its price.
 */
package com.cyrolor.ui.checkout

import com.cyrolor.ui.shop.products.adapter.dh.ProductDH

import java.math.BigDecimal

internal class InformerAction(
    private val deliveryProduct: ProductDH?,
    private val fragment: CheckoutFragment,
) {

    suspend fun run() = when (deliveryProduct) {
        null -> fragment.toggleRlInformer(show = false)
        else -> when (deliveryProduct.price.compareTo(BigDecimal.ZERO) == 0) {
            // compareTo ignores scale, so a price of 0.00 counts as zero here, where equals
            // against BigDecimal.ZERO would not.
            true -> fragment.toggleRlInformer(show = false)
            false -> when (deliveryProduct.isDeliveryPriceMustBeStatic) {
                true -> fragment.toggleRlInformer(show = false)
                false -> when (fragment.viewModel.informerClosedByUser) {
                    false -> fragment.toggleRlInformer(show = true)
                    // Once the user has closed the informer, it is left as it is rather than shown
                    // again.
                    true -> {}
                }
            }
        }
    }
}
