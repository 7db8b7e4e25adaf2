/*
 * Turns a card payment response into a CreateOrderOutput by deciding whether an extra verification
 * step is needed and which URL to send the user to.
 */
package com.cyrolor.data.io.easypay

import com.cyrolor.data.io.model.CreateOrderInput
import com.cyrolor.data.io.model.CreateOrderOutput
import com.cyrolor.data.io.utils.ktor.json.string.getAsStringOrNull

import kotlinx.serialization.json.JsonElement

internal fun parseCardPaymentResponse(
    createOrderInput: CreateOrderInput,
    paymentState: String,
    status: String,
    responseJson: JsonElement
): CreateOrderOutput {
    // Extra steps are needed if the input asks for 3DS or the server did not report both status
    // done and state confirmed. For example, a non-3DS input with done and confirmed gives false.
    val need3ds =
        (createOrderInput.is3ds() || status != "done" || paymentState != "confirmed")

    // The first key present among forwardUrl, action and alternativeRedirectUrl wins, and the
    // value is null when none is present.
    val forwardUrl: String? = responseJson.getAsStringOrNull("forwardUrl")
        ?: responseJson.getAsStringOrNull("action")
        ?: responseJson.getAsStringOrNull("alternativeRedirectUrl")

    // An error is set only when extra steps are needed but no URL was found to carry them out.
    val errorMessage =
        if (need3ds && forwardUrl == null) {
            "Error"
        } else {
            null
        }

    return CreateOrderOutput(
        isAdditionStepsRequired = need3ds,
        paymentUrl = forwardUrl ?: "",
        errorMessage = errorMessage
    )
}
