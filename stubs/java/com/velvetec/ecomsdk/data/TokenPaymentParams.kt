// Stand-in for com.velvetec.ecomsdk.data.TokenPaymentParams from the Velvetec ecommerce SDK (not
// served by Maven Central): a payment with a saved card's token.
package com.velvetec.ecomsdk.data

import java.io.Serializable

data class TokenPaymentParams(
    val payeeId: String,
    val billId: String,
    val paymentAmount: Double,
    val cardMask: String,
    val token: String?,
) : Serializable
