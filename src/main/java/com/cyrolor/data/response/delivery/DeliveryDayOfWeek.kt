/*
 * Gives one weekday's delivery window, and only its last two fields may be null.
 */
package com.cyrolor.data.response.delivery

data class DeliveryDayOfWeek(
    val dayOfWeek: String,
    val timeFrom: String,
    val timeTo: String,
    val stepInSeconds: Float,
    val admissionTo: String?,
    val timeAcceptingOrdersToday: String?
)
