/*
 * Holds an offer's prices, count and buyability; saveMoneyAmount is totalPrice minus
 * totalPriceInSet, so 120 and 100 give 20.
 */
package com.cyrolor.ui.shop.packs.setup

import java.math.BigDecimal

data class BuyOfferState (
    val totalPriceInSet: BigDecimal,
    val totalPrice: BigDecimal,
    val count: Int,
    val canBeBought: Boolean
) {
    val saveMoneyAmount: BigDecimal = totalPrice.subtract(totalPriceInSet)


}
