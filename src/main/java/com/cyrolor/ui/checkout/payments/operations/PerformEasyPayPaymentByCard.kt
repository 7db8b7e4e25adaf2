/*
 * Creates an EasyPay order for a card payment on the IO dispatcher and reports the outcome on the
 * main thread through the success, web view or error callback. The API calls run in order, since
 * the page needs the app and the order needs both. Debug messages go through a helper that writes
 * under the logger's mutex.
 */
package com.cyrolor.ui.checkout.payments.operations

import com.cyrolor.data.easypay.easyPayFailedUrl
import com.cyrolor.data.easypay.easyPaySuccessUrl
import com.cyrolor.data.io.easypay.field.easyPayApi
import com.cyrolor.data.io.model.CreateOrderInput
import com.cyrolor.data.model.Card
import com.cyrolor.data.model.PaymentCredentials

import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Writes a debug message to the global logger under the "EasyPay" tag
private fun logEasyPay(message: String) {
    val logger = globalLogger
    val level = LogLevel.Debug
    // Checking the level first skips locking and writing when debug output is off.
    if (logger.isLogLevelEnabled(level)) {
        // This assumes the global logger is Mutable. The finally block releases the lock even if
        // implementLog throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "EasyPay", message)
        } finally {
            mutex.release()
        }
    }
}

fun performEasyPayPaymentByCard(
    phoneNumber: String,
    orderId: String,
    totalPrice: Double,
    paymentCredentials: PaymentCredentials.EasyPay,
    paymentCard: Card?,
    scope: CoroutineScope,
    onSuccess: () -> Unit,
    onWebViewRequired: (url: String) -> Unit,
    onError: (error: String) -> Unit,
) {
    logEasyPay("performEasyPayPaymentByCard Start")

    // The function returns right away, and results arrive only through the callbacks.
    scope.launch (Dispatchers.IO) {

    try {
        val app = easyPayApi.createApp()
        val page = easyPayApi.createPage(app)

        val input = CreateOrderInput(
            phone = phoneNumber,
            orderId = orderId,
            serviceKey3Ds = paymentCredentials.serviceKey3DS,
            serviceKey2Ds = paymentCredentials.serviceKey2DS,
            maxPrice2ds = paymentCredentials.maxPrice2ds,
            cardToken = paymentCard?.easyPayToken,
            description = "Замовлення №$orderId",
            successUrl = easyPaySuccessUrl,
            failedUrl = easyPayFailedUrl,
            amount = totalPrice
        )

        val result = easyPayApi.createOrder(app, page, input)

        withContext(Dispatchers.Main) {
            // When more steps are required, a non-null error message takes priority over the
            // payment URL.
            if (result.isAdditionStepsRequired) {
                val errorMessage = result.errorMessage
                if (errorMessage != null) {
                    logEasyPay("performEasyPayPaymentByCard onError " + errorMessage)

                    onError(errorMessage)
                } else {
                    logEasyPay("performEasyPayPaymentByCard onWebViewRequired " + result.paymentUrl)

                    onWebViewRequired(result.paymentUrl)
                }
            } else {
                logEasyPay("performEasyPayPaymentByCard onSuccess")

                // Success
                onSuccess()
            }
        }
    } catch (ex: Exception) {
        logEasyPay(
            "performEasyPayPaymentByCard Exception \n" +
            (ex.message?.let { "$it\n" } ?: "") +
            ex.stackTraceToString()
        )

        withContext(Dispatchers.Main) {
            onError(ex.message.toString())
        }
    }
} }
