/*
 * Builds Velvetec payment parameters for an order and hands them to one of two callbacks, chosen
 * by the payment method's type. Card, AddCard and AddMoreCard go to onProcessPayment as token or
 * plain card parameters. Gpay instead builds a Google Pay PaymentDataRequest for
 * onProceedGPayPayment. Any other type, or a Card type whose card is null, triggers no callback at
 * all.
 */
package com.cyrolor.ui.checkout.payments.operations

import com.google.android.gms.wallet.PaymentDataRequest
import com.cyrolor.data.GPayConfig
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.data.model.checkout.payments.PaymentParams
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.TokenPaymentParams

fun performVelvetecPayment(
  orderId: String,
  totalPrice: Double,
  paymentMethod: PaymentMethodDH,
  onProcessPayment: (PaymentParams) -> Unit,
  onProceedGPayPayment: (PaymentDataRequest) -> Unit,
) {

  // Throws ClassCastException if this method's credentials are not Velvetec ones; callers must
  // route only Velvetec methods here.
  val velvetecCredentials = paymentMethod.paymentCredentials as PaymentCredentials.Velvetec

  val payeeId = velvetecCredentials.payeeId

  // Velvetec
  when (paymentMethod.type) {

    // When card is null, let is skipped and neither callback runs.
    PaymentType.Card -> paymentMethod.card?.let { card ->

      val tokenPaymentParams = card.velvetecToken?.let {
        // The let runs only for a non-null velvetecToken, so tokenPaymentParams is null exactly
        // when no token is stored.
        TokenPaymentParams(
          payeeId = payeeId,
          billId = orderId,
          paymentAmount = totalPrice,
          cardMask = card.cardMask,
          token = card.velvetecToken,
        )
      }

      // A stored Velvetec token means a token payment with the saved card mask; otherwise it falls
      // back to plain card parameters.
      if (tokenPaymentParams != null) {
        onProcessPayment(
          PaymentParams.PaymentParamsWithToken(tokenPaymentParams)
        )
      }
      else {
        onProcessPayment(
          PaymentParams.PaymentParamsWithCard(
            CardPaymentParams(
              payeeId = payeeId,
              billId = orderId,
              paymentAmount = totalPrice,
            )
          )
        )
      }

    }

    // Adding a card never uses a token and sends the same plain card parameters as an untokenized
    // Card.
    PaymentType.AddCard, PaymentType.AddMoreCard -> {
      onProcessPayment(
        PaymentParams.PaymentParamsWithCard(
          CardPaymentParams(
            payeeId = payeeId,
            billId = orderId,
            paymentAmount = totalPrice,
          )
        )
      )
    }

    PaymentType.Gpay -> {
      // GPayConfig's JSON is turned into a string and parsed by PaymentDataRequest.fromJson before
      // it reaches the callback.
      onProceedGPayPayment(
        PaymentDataRequest.fromJson(
          GPayConfig.getPaymentDataRequest(
            totalPrice = totalPrice,
            velvetecCredentials = velvetecCredentials
          ).toString()
        )
      )
    }

    else -> {}
  }

}
