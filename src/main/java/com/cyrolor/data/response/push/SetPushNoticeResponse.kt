package com.cyrolor.data.response.push

import com.google.gson.annotations.SerializedName

/**
 * The answer to SetPushNotice; only its success flag is kept.
 */
data class SetPushNoticeResponse(
    @SerializedName("success")
    val success: Boolean?
)
