/*
 * Gson decodes one water-consumption response, mapping its upper-case JSON keys onto bottle counts
 * and day values.
 */
package com.cyrolor.data.response.main

import com.google.gson.annotations.SerializedName

data class WaterConsumptionData(

    @SerializedName("ALASKA_BOTTLES")
    val alaskaBottles: Int,


    @SerializedName("ALASKA_ON_DAY")
    val alaskaOnDay: Float?,

    @SerializedName("DIFF_ORDERS")
    val diffOrders: Float?,

    @SerializedName("LAST_DAY")
    val lastDay: String?,


    @SerializedName("MORSHIN_BOTTLES")
    val morshinBottles: Int

)
