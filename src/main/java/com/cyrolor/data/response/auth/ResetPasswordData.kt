/*
 * Gson model of a password reset result: a success flag plus optional error text.
 */
package com.cyrolor.data.response.auth

import com.google.gson.annotations.SerializedName

data class ResetPasswordData(
    @SerializedName("Success") val success: Boolean,
    @SerializedName("Error") val error: String?,
)
