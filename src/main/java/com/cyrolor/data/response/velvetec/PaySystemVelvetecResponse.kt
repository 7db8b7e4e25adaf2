/*
 * Because data is typed Any, Gson yields plain maps, lists or primitives, not a typed object.
 */
package com.cyrolor.data.response.velvetec

import com.google.gson.annotations.SerializedName

data class PaySystemVelvetecResponse(
    @SerializedName("data")
    val data: Any
)
