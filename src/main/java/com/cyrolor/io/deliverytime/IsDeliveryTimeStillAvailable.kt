/*
 * Checks whether a date and time range chosen earlier still overlaps a slot offered for the
 * current outlet. It rebuilds the slot list through getDeliveryTime, which may call the server, so
 * it blocks.
 */
package com.cyrolor.io.deliverytime

import com.cyrolor.io.outlets.get.getCurrentOutlet
import ic.base.annotations.Blocking
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@Blocking fun isDeliveryTimeStillAvailable(
    dateAndTime: Pair<String?, String?>,
    isPickup: Boolean
): Boolean {
    
    val outlet = getCurrentOutlet()
    
    val (dateStr, timeStr) = dateAndTime
    
    val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    
    // The default phone number from preferences is used, so delivery results share that number's
    // cache entry.
    val availableDateTimes = getDeliveryTime(outletId = outlet.outletId, isPickup = isPickup)
    
    // The time must look like "HH:mm - HH:mm"; a null time, or text that does not split into
    // exactly two parts, counts as unavailable.
    val foundDeliveryTime = timeStr?.split(" - ")?.let { parts ->
        if (parts.size != 2) return@let null
        // Parts that split correctly but are not valid HH:mm make parse throw instead of returning
        // false.
        val timeFrom = LocalTime.parse(parts[0], timeFormatter)
        val timeTo = LocalTime.parse(parts[1], timeFormatter)
        // Ranges overlap when the chosen start is no later than a slot's end and the chosen end is
        // no earlier than that slot's start. For example, chosen 10:00-12:00 against slot
        // 11:00-13:00 gives 10:00 ≤ 13:00 and 12:00 ≥ 11:00, so it matches.
        availableDateTimes.firstOrNull { availableDateTime ->
            ((dateStr == dateFormatter.format(availableDateTime.date)) && (0 until (availableDateTime.from?.size ?: 0)).any { i ->
                (timeFrom.compareTo(availableDateTime.to!![i]) <= 0) && (timeTo.compareTo(availableDateTime.from!![i]) >= 0)
            })
        }
    }
    
    // True only when some slot on the same dd.MM.yyyy date overlaps the chosen range.
    return foundDeliveryTime != null
    
}
