/*
 * Holds a date's string time bounds, a float step in seconds, and two nullable strings.
 */
package com.cyrolor.data.response.delivery

data class TermsDateDetail(
    val date: String,
    val timeFrom: String,
    val timeTo: String,
    val stepInSeconds: Float,
    val admissionTo: String?,
    val timeAcceptingOrdersToday: String?
)
