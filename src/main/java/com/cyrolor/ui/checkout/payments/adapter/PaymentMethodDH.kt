/*
 * Models one payment option row, holding its type, an optional saved card, its credentials and a
 * selected flag, and maps it to the payment-system code that gets sent onward.
 */
package com.cyrolor.ui.checkout.payments.adapter

import com.cyrolor.data.model.Card
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.model.payment.PaymentType

data class PaymentMethodDH(
    val type: PaymentType,
    val card: Card? = null,
    val paymentCredentials: PaymentCredentials,
    val checked: Boolean = false
    ) {

    /**
     * Cash and Invoice always give fixed codes, while the four card-like types choose their code
     * from the credentials subtype. The value is worked out on every read, so a copy made with
     * other credentials gives a new code.
     */
    @get:Throws(Exception::class)
    val paySystem: String
        get() = when (type) {
            PaymentType.Cash -> "CASH"
            PaymentType.Invoice -> "INVOICE"
            PaymentType.Gpay,
            PaymentType.Card,
            PaymentType.AddMoreCard,
            PaymentType.AddCard -> {
                // Card-based types take the processor from the credentials, and anything other
                // than EasyPay falls back to VELVETEC.
                if (paymentCredentials is PaymentCredentials.Velvetec) {
                    "VELVETEC"
                } else if (paymentCredentials is PaymentCredentials.EasyPay) {
                    "EASYPAY"
                } else {
                    "VELVETEC"
                }
            }

            else -> throw Exception("You can't send other type")
        }
}
