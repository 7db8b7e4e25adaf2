/*
 * Builds the Google Pay payment data request as JSON for a card payment in UAH.
 * getPaymentDataRequest is the entry point: it combines a card payment method, whose tokenization
 * block picks the gateway from the PaymentCredentials subtype, with transaction info and merchant
 * info. The version fields, card networks and auth methods are built once in the companion object
 * and reused on every call.
 */
package com.cyrolor.data

import com.cyrolor.data.model.PaymentCredentials
import ic.base.prim.float64.ext.toString
import ic.util.locale.Locale
import org.json.JSONArray
import org.json.JSONObject

class GPayConfig {

    companion object {

        /**
         * The version fields live on this one shared object, and getPaymentDataRequest adds its
         * keys to it and returns it rather than a new object.
         */
        private val baseRequest = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)

        private val allowedCardNetworks = JSONArray()
            .put("MASTERCARD")
            .put("VISA")

        private val allowedCardAuthMethods = JSONArray()
            .put("PAN_ONLY")
            .put("CRYPTOGRAM_3DS")

        private fun getTokenizationSpecification(
            paymentCredentials: PaymentCredentials
        ): JSONObject {
            val tokenizationSpecification = JSONObject()
            tokenizationSpecification.apply {
                put("type", "PAYMENT_GATEWAY")
                // Velvetec credentials map to the portmonecom gateway, with payeeId as the
                // merchant id; any other subtype leaves parameters unset.
                when (paymentCredentials) {
                    is PaymentCredentials.Velvetec -> put(
                        "parameters",
                        JSONObject().apply {
                            put("gateway", "portmonecom")
                            put("gatewayMerchantId", paymentCredentials.payeeId)
                        }
                    )
                    is PaymentCredentials.EasyPay -> put(
                        "parameters",
                        JSONObject().apply {
                            put("gateway", "easypay")
                            put("gatewayMerchantId",
                                "YOUR_GATEWAY_MERCHANT_ID"
                            )
                        }
                    )
                    else -> Unit
                }
            }
            return tokenizationSpecification
        }

        private fun getBaseCardPaymentMethod(): JSONObject {
            return JSONObject().apply {
                put("type", "CARD")
                put("parameters", JSONObject().apply {
                    put("allowedAuthMethods", allowedCardAuthMethods)
                    put("allowedCardNetworks", allowedCardNetworks)
                })
            }
        }

        private fun getCardPaymentMethod(
            paymentCredentials: PaymentCredentials
        ): JSONObject {
            // Adds the gateway tokenization to the base card method, which already holds the
            // allowed networks and auth methods.
            return getBaseCardPaymentMethod().apply {
                put("tokenizationSpecification", getTokenizationSpecification(paymentCredentials))
            }
        }

        private fun getTransactionInfo(totalPrice: Double): JSONObject {
            return JSONObject().apply {
                // Uses two decimals and the American locale so the separator is a dot, e.g. 12.5
                // becomes "12.50".
                put("totalPrice", totalPrice.toString("0.00", Locale.American))
                put("totalPriceStatus", "FINAL")
                put("currencyCode", "UAH")
                put("checkoutOption", "DEFAULT")
                // The label repeats the formatted amount with the currency, e.g. "12.50 UAH".
                put("totalPriceLabel", totalPrice.toString("0.00", Locale.American) + " UAH")
            }
        }

        private fun getMerchantInfo(): JSONObject {
            return JSONObject().apply {
                put("merchantName", "merchant.com.example")
                put("merchantId", "YOUR_MERCHANT_ID")
            }
        }

        fun getPaymentDataRequest(
            totalPrice: Double,
            paymentCredentials: PaymentCredentials
        ): JSONObject = baseRequest.apply {
            put("allowedPaymentMethods", JSONArray().put(getCardPaymentMethod(paymentCredentials)))
            put("transactionInfo", getTransactionInfo(totalPrice))
            put("merchantInfo", getMerchantInfo())
        }

        /**
         * The named argument paymentCredentials selects the general overload above, so this call
         * does not resolve back to itself.
         */
        fun getPaymentDataRequest(
            totalPrice: Double,
            velvetecCredentials: PaymentCredentials.Velvetec
        ): JSONObject = getPaymentDataRequest(totalPrice = totalPrice, paymentCredentials = velvetecCredentials)

    }

}
