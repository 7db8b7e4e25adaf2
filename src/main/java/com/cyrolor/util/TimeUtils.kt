/*
 * Extension functions convert between date strings, Calendar and LocalTime, using SimpleDateFormat
 * or DateTimeFormatter with appLocale. The constants supply common patterns. Each call builds its
 * own formatter, so the functions share no formatter state.
 */
package com.cyrolor.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

const val ORDER_DATE_FORMAT = "dd.MM.yyyy HH:mm"
const val ORDER_DELIVERY_DATE_FORMAT = "dd.MM.yyyy"
const val DATE_FORMAT_FULL_T = "yyyy-MM-dd'T'HH:mm:ss"

fun String?.dateToCalendar(pattern: String, withoutTimeZone: Boolean = false): Calendar? {
    // A null input gives null. An empty string gives the current time. A parse failure prints the
    // stack trace and gives null.
    if (this == null) return null

    val calendar = Calendar.getInstance()
    if (TextUtils.isEmpty(this)) return calendar

    try {
        val sourceFormat: SimpleDateFormat =
            SimpleDateFormat(pattern, appLocale)
        // By default the text is read as UTC. withoutTimeZone keeps the default zone instead.
        if (!withoutTimeZone) {
            sourceFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        calendar.time = sourceFormat.parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

    return calendar
}

fun String.toLocalTime(pattern: String): LocalTime {
    // Text ending in 24:00:00 is not parsed; it maps to LocalTime.MAX, the last instant of the
    // day.
    return if (endsWith("24:00:00")) {
        LocalTime.MAX
    } else {
        LocalTime.parse(this, DateTimeFormatter.ofPattern(pattern))
    }
}

fun Calendar.toDateString(pattern: String): String {
    return SimpleDateFormat(pattern, appLocale).format(time)
}

fun String.formatDate(inputFormat: String, outputFormat: String): String {
    // There is no catch here, so mismatched input throws ParseException to the caller.
    val formattedDate = SimpleDateFormat(outputFormat, appLocale)
        .format(SimpleDateFormat(inputFormat, appLocale).parse(this))
    return formattedDate
}

@Throws(ParseException::class)
fun String.getCalendarFromServerDate(): Calendar {
    // The text is parsed in the default zone, so the Calendar holds local midnight of that day.
    val serverDeliveryDate = SimpleDateFormat("dd.MM.yyyy", appLocale).parse(this)
    return Calendar.getInstance(TimeZone.getDefault()).apply { time = serverDeliveryDate }
}
