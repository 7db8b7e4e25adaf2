/*
 * Raw schedule lists: the two entity lists may be null, acceptedDates may not.
 */
package com.cyrolor.data.response.delivery

data class DeliveryTimeEntity(
    val deliveryDayOfWeek: List<DeliveryDayOfWeekEntity>?,
    val termsDateDetail: List<TermsDateDetailEntity>?,
    val acceptedDates: List<String>
)
