/*
 * Gson reads one weekday's delivery settings from upper-case JSON names into this class. Every
 * field is nullable, so a missing key leaves null.
 */
package com.cyrolor.data.response.delivery

import com.google.gson.annotations.SerializedName

data class DeliveryDayOfWeekEntity(
    @SerializedName("DAY_OF_WEEK") val dayOfWeek: String?,
    @SerializedName("TIME_FROM") val timeFrom: String?,
    @SerializedName("TIME_TO") val timeTo: String?,
    @SerializedName("INTERVAL") val interval: Float?,
    @SerializedName("ADMISSION_TO") val admissionTo: String?,
    @SerializedName("TIME_ACCEPTING_ORDERS_TODAY") val timeAcceptingOrdersToday: String?
)
