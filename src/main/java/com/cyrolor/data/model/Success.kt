package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

/**
 * The data of an operation that answers only whether it succeeded.
 */
data class Success(
    @SerializedName("Success")
    val success: Boolean?
)
