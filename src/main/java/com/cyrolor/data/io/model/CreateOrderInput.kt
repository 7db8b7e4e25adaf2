/*
 * Order-creation request data that picks 3-D Secure or non-3-D Secure handling and the service key
 * to match.
 */
package com.cyrolor.data.io.model

import com.cyrolor.features.getPribeTorApi

data class CreateOrderInput(
    val phone: String,
    val orderId: String,
    private val serviceKey3Ds: String,
    private val serviceKey2Ds: String,
    private val maxPrice2ds: String,
    val cardToken: String? = null,
    val description: String,
    val successUrl: String,
    val failedUrl: String,
    val amount: Double,
    val isGPayPayment: Boolean = false
) {

    fun is3ds(): Boolean =
        if (cardToken == null) true else amount > maxPrice2ds.toDouble()

    /**
     * A non-null easyPayServiceKey overrides both stored keys; otherwise the key follows is3ds().
     */
    fun getServiceKey() = getPribeTorApi().easyPayServiceKey ?: when (is3ds()) {
        true -> serviceKey3Ds
        false -> serviceKey2Ds
    }

}
