/*
 * Outcome of fetching the user's payment cards: either the card list or an error code with its
 * message.
 */
package com.cyrolor.data.io.model

import com.cyrolor.model.payment.PaymentCard

sealed class UserPaymentCardsResponse {
    data class Success(val paymentCards: List<PaymentCard>) : UserPaymentCardsResponse()
    data class Error(val errorCode: Int, val errorMessage: String) : UserPaymentCardsResponse()
}
