/*
 * Gson model for the easypay block, carrying its one service key string.
 */
package com.cyrolor.data.response.payment

import com.google.gson.annotations.SerializedName

data class EasyPaySystem(

    @SerializedName("service_key_2DS")
    val serviceKey2Ds: String
)
