/*
 * Gson fills each field from the upper-case JSON key named in its @SerializedName; every field is
 * nullable, so a key missing from the payload just leaves that field null.
 */
package com.cyrolor.data.response.delivery

import com.google.gson.annotations.SerializedName

data class TermsDateDetailEntity(
    @SerializedName("DATE") val date: String?,
    @SerializedName("TIME_FROM") val timeFrom: String?,
    @SerializedName("TIME_TO") val timeTo: String?,
    @SerializedName("INTERVAL") val interval: Float?,
    @SerializedName("ADMISSION_TO") val admissionTo: String?,
    @SerializedName("TIME_ACCEPTING_ORDERS_TODAY") val timeAcceptingOrdersToday: String?,
)
