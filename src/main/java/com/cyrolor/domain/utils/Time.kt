/*
 * Formats zone-less date-times and maps MON through SUN to 1 through 7, with -1 for any other
 * string.
 */
package com.cyrolor.domain.utils

import java.time.format.DateTimeFormatter

val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

fun getDayOfWeekIndex(dayOfWeek: String): Int =
    when (dayOfWeek) {
        "MON" -> 1
        "TUE" -> 2
        "WED" -> 3
        "THU" -> 4
        "FRI" -> 5
        "SAT" -> 6
        "SUN" -> 7
        else -> -1
    }
