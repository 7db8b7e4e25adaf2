/*
 * Builds the list of time slots a customer can choose for an outlet. For pickup, the slots come
 * from the outlet's weekly schedule with no network call. For delivery, server data is cached per
 * phone and outlet, then turned into slots by DateTimeTemplatesConverter.
 */
package com.cyrolor.io.deliverytime

import com.cyrolor.data.response.delivery.DeliveryTime
import com.cyrolor.domain.utils.getDayOfWeekIndex
import com.cyrolor.domain.utils.timeFormatter
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.cache.CheckoutCachePolicy
import com.cyrolor.io.outlets.get.getOutletByIdOrNull
import com.cyrolor.ui.checkout.time.picker.utils.DateTimeTemplatesConverter
import com.cyrolor.ui.checkout.time.picker.utils.DateTimesTemplate
import ic.util.cache.RamCache
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Keyed by the (phone, outlet id) pair, so the same outlet has separate entries for different
 * phone numbers.
 */
private val cache = RamCache<Pair<String, String>, DeliveryTime>()

/**
 * Removes every cached delivery time, so the next delivery request reloads from the server.
 */
fun clearDeliveryTimeCache() {
    cache.empty()
}

fun getDeliveryTime(
    
    phoneNumber: String = PribeTorPrefs.phoneNumber,
    
    outletId: String,
    
    isPickup: Boolean
    
): List<DateTimesTemplate> {
    
    // Throws if the outlet id is unknown, in both the pickup and the delivery branch.
    val outlet = getOutletByIdOrNull(outletId)!!
    
    if (isPickup) {
        
        val pickup = outlet.pickup ?: return emptyList()
        
        val schedule = pickup.schedule ?: return emptyList()
        
        return schedule.mapNotNull { scheduleItem ->
            
            val startDate = LocalDate.now()
            // The window runs from today through availableInterval - 1 days ahead. For example,
            // with an interval of 7 the window is today plus the next six days, and with 14 a
            // Wednesday item matches two Wednesdays.
            val endDate = startDate.plusDays(pickup.availableInterval - 1L)
            
            val timeFrom = LocalTime.parse(scheduleItem.timeFrom, timeFormatter)
            val timeTo = LocalTime.parse(scheduleItem.timeTo, timeFormatter)
            // The schedule's day name is mapped to a 1-7 index for DayOfWeek.of, which throws
            // outside that range.
            val targetDayOfWeek = DayOfWeek.of(getDayOfWeekIndex(scheduleItem.dayOfWeek))
            
            // The latest matching date within the available interval is kept
            var template: DateTimesTemplate? = null
            var date = startDate
            while (!date.isAfter(endDate)) {
                if (date.dayOfWeek == targetDayOfWeek) {
                    template = DateTimesTemplate(
                        date = date,
                        from = listOf(timeFrom),
                        to = listOf(timeTo)
                    )
                }
                date = date.plusDays(1)
            }
            template
            
        }.filter { dateTimeSlot ->
            val endSlot = dateTimeSlot.to
            val selectedDateTime = LocalDateTime.of(
                dateTimeSlot.date,
                endSlot?.firstOrNull()
            )
            // A slot is kept only while the current moment is before the slot's end time on that
            // date.
            LocalDateTime.now().isBefore(selectedDateTime)
        }.sortedBy { dateTime ->
            dateTime.date
        }
        
    } else {
        
        // A cache miss or an entry rejected by CheckoutCachePolicy calls the server through load;
        // otherwise the stored DeliveryTime is reused.
        val deliveryTime = cache.getOr(
            key = phoneNumber to outletId,
            policy = CheckoutCachePolicy,
            load = {
                getDeliveryTimeFromServer(
                    phoneNumber = phoneNumber,
                    outletId = outletId
                )
            }
        )
        
        val dateTimesTemplateConverter = DateTimeTemplatesConverter(outlet)
        
        // The converter receives the outlet as well as the server data when it builds the slots.
        return dateTimesTemplateConverter.apply(deliveryTime)
        
    }
    
}
