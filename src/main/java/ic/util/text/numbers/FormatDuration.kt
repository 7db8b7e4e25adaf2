/*
 * Formats a millisecond duration as hours and minutes, dropping any leftover seconds.
 */
package ic.util.text.numbers

import ic.base.prim.int64.Int64

fun formatDuration (durationInMillis: Int64) : String {
    val durationInSeconds = durationInMillis.div(1000L)
    val durationInMinutes = durationInSeconds.div(60L)
    val minutes = durationInMinutes.rem(60L)
    val hours = durationInMinutes.div(60L)
    // For example, 5400000 ms is 90 minutes, giving "1 hr 30 min"; under one minute gives "0 min".
    return when {
        hours == 0L -> "$minutes min"
        minutes == 0L -> "$hours hr"
        else -> "$hours hr $minutes min"
    }
}

fun formatDurationShort (durationInMillis: Int64) : String {
    val durationInSeconds = durationInMillis.div(1000L)
    val durationInMinutes = durationInSeconds.div(60L)
    val minutes = durationInMinutes.rem(60L)
    val hours = durationInMinutes.div(60L)
    return when {
        // Leftover minutes are dropped once there is at least one hour, so 90 minutes gives "1
        // hr".
        hours == 0L -> "$minutes min"
        else -> "$hours hr"
    }
}
