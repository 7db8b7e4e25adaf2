/*
 * Holds a product's exchange and buy options; copy(isEnable) resets all derived flags and counts
 * together.
 */
package com.cyrolor.ui.checkout.data

import com.cyrolor.ui.shop.products.adapter.dh.ProductDH

data class GreenTorba(
    val agree: Boolean,
    val greenTorba: Int,
    val maxGreenTorba: Int,
    val product: ProductDH,
    val isEnable: Boolean = false,
    val isAvailableExchange: Boolean = false,
    val isAvailableBuy: Boolean = false,
    val isEnableExchange: Boolean = false,
    val isEnableBuy: Boolean = false,
    val exchangeCount: Int = 1,
    val buyCount: Int = 0,
) {
    /**
     * Chosen over the generated copy when called with a single Boolean, because it needs no
     * default arguments.
     */
    fun copy(isEnable: Boolean): GreenTorba {
        return if (isEnable) copyEnable() else copyDisable()
    }

    /**
     * For example, greenTorba 2 and maxGreenTorba 2 make buying unavailable and enable exchange;
     * exchangeCount restarts at 1.
     */
    private fun copyEnable() = copy(
        isEnable = true,
        isAvailableExchange = true,
        isAvailableBuy = greenTorba < maxGreenTorba,
        isEnableExchange = greenTorba > 0,
        isEnableBuy = false,
        exchangeCount = 1,
        buyCount = 0,
    )

    /**
     * Also sets exchangeCount to 0, unlike its default of 1.
     */
    private fun copyDisable() = copy(
        isEnable = false,
        isAvailableExchange = false,
        isAvailableBuy = false,
        isEnableExchange = false,
        isEnableBuy = false,
        exchangeCount = 0,
        buyCount = 0,
    )
}
