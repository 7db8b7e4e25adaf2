/*
 * Models three alternative forms of payment input: card parameters, token parameters, or a web
 * URL; sealing makes when-expressions over them handle every subclass.
 */
package com.cyrolor.data.model.checkout.payments

import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.TokenPaymentParams

sealed class PaymentParams {

    data class PaymentParamsWithCard(
        val params: CardPaymentParams
    ) : PaymentParams()

    data class PaymentParamsWithToken(
        val params: TokenPaymentParams
    ) : PaymentParams()

    data class EasyPayPayment(
        val webUrl: String
    ) : PaymentParams()

}
