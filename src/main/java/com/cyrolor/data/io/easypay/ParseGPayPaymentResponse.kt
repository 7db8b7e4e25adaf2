/*
 * Turns a GPay payment response into a CreateOrderOutput. Unlike the card parser, it ignores the
 * order input and judges the result from status and payment state alone.
 */
package com.cyrolor.data.io.easypay

import com.cyrolor.data.io.model.CreateOrderOutput
import com.cyrolor.data.io.utils.ktor.json.string.getAsStringOrNull

import kotlinx.serialization.json.JsonElement

internal fun parseGPayPaymentResponse(
    paymentState: String,
    status: String,
    responseJson: JsonElement
): CreateOrderOutput {
    // Only status need3ds or state waitverify require extra steps, so state confirmed alone needs
    // none.
    val need3ds =
        status == "need3ds" || paymentState == "waitverify"
    // Falls back to an empty string, so the URL is never null.
    val forwardUrl: String = responseJson.getAsStringOrNull("forwardUrl")
        ?: responseJson.getAsStringOrNull("action")
        ?: responseJson.getAsStringOrNull("alternativeRedirectUrl")
        ?: ""
    // Both confirmed and waitverify count as success, and any other state yields the error.
    val errorMessage =
        if (paymentState == "confirmed" || paymentState == "waitverify") {
            null
        } else {
            "Error"
        }

    return CreateOrderOutput(
        isAdditionStepsRequired = need3ds,
        paymentUrl = forwardUrl,
        errorMessage = errorMessage
    )
}
