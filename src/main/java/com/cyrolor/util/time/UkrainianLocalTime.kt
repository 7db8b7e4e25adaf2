/*
 * Returns the current wall-clock time in the zone from getUkrainianZoneId.
 */
package com.cyrolor.util.time

import java.time.LocalTime

fun getUkrainianLocalTime(): LocalTime {
    return LocalTime.now(getUkrainianZoneId())
}
