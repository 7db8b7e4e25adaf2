/*
 * Holds phone and password, which Gson writes as PHONE and PASSWORD.
 */
package com.cyrolor.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class SignInModel(
        @SerializedName("PHONE") val phone: String,
        @SerializedName("PASSWORD") val password: String
)
