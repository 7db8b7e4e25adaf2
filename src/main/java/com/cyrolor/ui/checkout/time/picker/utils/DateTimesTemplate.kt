/*
 * Holds one calendar date with optional lists of start and end times.
 */
package com.cyrolor.ui.checkout.time.picker.utils

import java.time.LocalDate
import java.time.LocalTime

data class DateTimesTemplate(
    val date:LocalDate,
    val from:List<LocalTime>? = null,
    val to:List<LocalTime>? = null,
)
