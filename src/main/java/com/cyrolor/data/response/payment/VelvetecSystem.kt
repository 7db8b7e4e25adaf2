/*
 * Gson model for the protmone block, holding only the payee identifier.
 */
package com.cyrolor.data.response.payment

import com.google.gson.annotations.SerializedName

data class VelvetecSystem(
    @SerializedName("payeeId")
    val payeeId: String
)
