/*
 * Gson model that wraps a feedback outcome under the return key, with a success flag and optional
 * error text.
 */
package com.cyrolor.data.response

import com.google.gson.annotations.SerializedName

class FeedbackResponse(
    @SerializedName("return")
    val status: Status
) {

    data class Status(
        @SerializedName("Error")
        val error: String?,
        @SerializedName("Success")
        val success: Boolean,
    )
}
