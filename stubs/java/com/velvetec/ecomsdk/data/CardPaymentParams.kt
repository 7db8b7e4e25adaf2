// Stand-in for com.velvetec.ecomsdk.data.CardPaymentParams from the Velvetec ecommerce SDK (not
// served by Maven Central): a payment with a new card.
package com.velvetec.ecomsdk.data

import java.io.Serializable

data class CardPaymentParams(
    val payeeId: String,
    val billId: String,
    val paymentAmount: Double,
) : Serializable
