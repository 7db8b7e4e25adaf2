/*
 * Gson model for an order cancellation result, holding only a success flag.
 */
package com.cyrolor.data.response

import com.google.gson.annotations.SerializedName

data class CancelOrderResponse(
    @SerializedName("success")
    var success: Boolean = false
)
