/*
 * Routes an EasyPay checkout by the selected method's payment type. Card-based types go to the
 * card flow, which reports its outcome later through the callbacks. Google Pay builds a
 * PaymentDataRequest at once and passes it to the caller to present. Any other type returns
 * without calling anything.
 */
package com.cyrolor.ui.checkout.payments.operations

import com.google.android.gms.wallet.PaymentDataRequest
import com.cyrolor.data.GPayConfig
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH

import kotlinx.coroutines.CoroutineScope

fun performEasyPayPayment(
    scope: CoroutineScope,
    orderId: String,
    totalPrice: Double,
    phoneNumber: String,
    paymentMethod: PaymentMethodDH,
    onSuccess: () -> Unit,
    onProcessGPayPayment: (request: PaymentDataRequest) -> Unit,
    onWebViewRequired: (url: String) -> Unit,
    onError: (error: String) -> Unit,
) {
    // This unchecked cast runs before the type is checked, so it throws for non-EasyPay
    // credentials even when the type would then just return.
    val paymentCredentials = paymentMethod.paymentCredentials as PaymentCredentials.EasyPay

    when (paymentMethod.type) {
        PaymentType.Card, PaymentType.AddMoreCard, PaymentType.AddCard -> {
            performEasyPayPaymentByCard(
                phoneNumber = phoneNumber,
                orderId = orderId,
                totalPrice = totalPrice,
                paymentCredentials = paymentCredentials,
                paymentCard = paymentMethod.card,
                scope = scope,
                onSuccess = onSuccess,
                onWebViewRequired = onWebViewRequired,
                onError = onError
            )
        }

        PaymentType.Gpay -> {
            // The config result is turned into text because fromJson parses a JSON string.
            val request = PaymentDataRequest.fromJson(
                GPayConfig.getPaymentDataRequest(
                    totalPrice = totalPrice,
                    paymentCredentials = paymentCredentials
                ).toString()
            )

            onProcessGPayPayment(request)
        }

        else -> return
    }
}
