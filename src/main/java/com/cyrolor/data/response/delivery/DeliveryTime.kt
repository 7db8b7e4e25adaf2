/*
 * Groups the weekday windows, date details and accepted date strings of a delivery schedule.
 */
package com.cyrolor.data.response.delivery

data class DeliveryTime(
    val deliveryDaysOfWeek: List<DeliveryDayOfWeek>,
    val termsDatesDetail: List<TermsDateDetail>,
    val acceptedDates: List<String>
)
