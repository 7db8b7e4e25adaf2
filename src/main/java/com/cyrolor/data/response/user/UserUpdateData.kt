/*
 * Gson model of a user update reply, mapping the RESULT flag and optional Error text.
 */
package com.cyrolor.data.response.user

import com.google.gson.annotations.SerializedName

data class UserUpdateData(
    @SerializedName("RESULT")
    internal val isSuccess: Boolean,
    @SerializedName("Error")
    internal val error: String?
)
