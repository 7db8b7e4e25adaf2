/*
 * Gson model pairing the two payment blocks; the velvetec field is read from the JSON key
 * protmone.
 */
package com.cyrolor.data.response.payment

import com.google.gson.annotations.SerializedName

data class PaySystemResponse(

    @SerializedName("protmone")
    val velvetec: VelvetecSystem,

    @SerializedName("easypay")
    val easyPay: EasyPaySystem
)
