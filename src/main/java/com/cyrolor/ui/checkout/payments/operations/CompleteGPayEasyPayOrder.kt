/*
 * Places an EasyPay order for a Google Pay card token and reports the result through one of three
 * callbacks. On an IO coroutine it creates an app, then a page, then the order. It then switches
 * to the main thread to call onSuccess, onError or onWebViewRequired based on what the order
 * returns.
 */
package com.cyrolor.ui.checkout.payments.operations

import com.cyrolor.data.easypay.easyPayFailedUrl
import com.cyrolor.data.easypay.easyPaySuccessUrl
import com.cyrolor.data.io.easypay.field.easyPayApi
import com.cyrolor.data.io.model.CreateOrderInput
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.ui.checkout.data.CardPaymentData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun completeGPayEasyPayOrder(
    phoneNumber: String,
    scope: CoroutineScope,
    paymentToken: String,
    paymentData: CardPaymentData,
    onSuccess: () -> Unit,
    onError: (String) -> Unit,
    onWebViewRequired: (String) -> Unit
) {
    scope.launch(Dispatchers.IO) {
        // Precondition: paymentData must hold EasyPay credentials, since the cast assumes that
        // subtype.
        val credentials = paymentData.paymentCredentials as PaymentCredentials.EasyPay
        try {
            val application = easyPayApi.createApp()
            // The page is created for the app id just returned, and createOrder needs both ids, so
            // these three calls must stay in this order.
            val page = easyPayApi.createPage(application)
            val order = easyPayApi.createOrder(
                appId = application,
                pageId = page,
                input = CreateOrderInput(
                    phone = phoneNumber,
                    orderId = paymentData.orderId,
                    serviceKey2Ds = credentials.serviceKey2DS,
                    serviceKey3Ds = credentials.serviceKey3DS,
                    maxPrice2ds = credentials.maxPrice2ds,
                    cardToken = paymentToken,
                    description = "Замовлення №" + paymentData.orderId,
                    successUrl = easyPaySuccessUrl,
                    failedUrl = easyPayFailedUrl,
                    amount = paymentData.total,
                    isGPayPayment = true
                ),
            )
            // Callbacks run on Main, so callers can update the UI from them directly.
            withContext(Dispatchers.Main) {
                if (!order.isAdditionStepsRequired) {
                    onSuccess()
                } else {
                    // Extra steps either failed with a message or need the payment page in a web view
                    val errorMessage = order.errorMessage
                    if (errorMessage != null) {
                        onError(errorMessage)
                    } else {
                        onWebViewRequired(order.paymentUrl)
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // A null exception message turns into the text "null" here, not an empty string.
                onError(e.message.toString())
            }
        }
    }
}
