/*
 * Bundles confirmation code, phone and new password, which Gson writes under the keys CODE, PHONE
 * and PASSWORD.
 */
package com.cyrolor.data.model.onboarding

import com.google.gson.annotations.SerializedName

data class RecoverPasswordModel(
        @SerializedName("CODE") val confirmCode: String,
        @SerializedName("PHONE") val phone: String,
        @SerializedName("PASSWORD") val password: String
)
