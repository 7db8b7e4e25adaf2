/*
 * Carries phone, email and FIO under Gson keys PHONE, EMAIL and FIO, with no password field.
 */
package com.cyrolor.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class SignUpModel(
        @SerializedName("PHONE") val phone: String,
        @SerializedName("EMAIL") val email: String,
        @SerializedName("FIO") val userFIO: String
)
