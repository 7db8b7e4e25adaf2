/*
 * Groups a from/to time pair, a step length in hours and two optional cutoff times.
 */
package com.cyrolor.ui.checkout.time.picker.utils

import java.time.LocalTime

data class DayInterval(
    val timeFrom: LocalTime,
    val timeTo: LocalTime,
    val stepInHours : Float,
    val admissionTo : LocalTime?,
    val timeAcceptingOrdersToday : LocalTime?
)
