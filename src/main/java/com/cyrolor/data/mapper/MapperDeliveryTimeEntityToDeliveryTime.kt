/*
 * Converts a delivery-time entity into the DeliveryTime model as an RxJava Function, so it can be
 * passed to map operators. Day-of-week entries are kept only when isValid passes, while term-date
 * entries need just a date and receive fallback values for any other missing fields. A null list
 * of either kind becomes an empty list, and acceptedDates is passed through unchanged.
 */
package com.cyrolor.data.mapper

import com.cyrolor.data.response.delivery.DeliveryDayOfWeek
import com.cyrolor.data.response.delivery.DeliveryDayOfWeekEntity
import com.cyrolor.data.response.delivery.DeliveryTime
import com.cyrolor.data.response.delivery.DeliveryTimeEntity
import com.cyrolor.data.response.delivery.TermsDateDetail
import com.cyrolor.data.response.delivery.TermsDateDetailEntity
import com.cyrolor.util.toLocalTime
import io.reactivex.functions.Function

internal class MapperDeliveryTimeEntityToDeliveryTime : Function<DeliveryTimeEntity, DeliveryTime> {
    override fun apply(entity: DeliveryTimeEntity): DeliveryTime {
        return DeliveryTime(
            deliveryDaysOfWeek = entity.deliveryDayOfWeek.toDeliveryDaysOfWeek(),
            termsDatesDetail = entity.termsDateDetail?.toTermsDateDetails() ?: emptyList(),
            acceptedDates = entity.acceptedDates
        )
    }

    /**
     * Filtering by isValid comes before mapping, which guarantees that the four fields asserted
     * with !! are non-null.
     */
    private fun List<DeliveryDayOfWeekEntity>?.toDeliveryDaysOfWeek(): List<DeliveryDayOfWeek> {
        return this?.filter {
            it.isValid()
        }?.map {
            DeliveryDayOfWeek(
                dayOfWeek = it.dayOfWeek!!,
                timeFrom = it.timeFrom!!,
                timeTo = it.timeTo!!,
                stepInSeconds = it.interval!!,
                admissionTo = it.admissionTo,
                timeAcceptingOrdersToday = it.timeAcceptingOrdersToday
            )
        } ?: emptyList()
    }
        
    /**
     * Rejects an entry unless its day and both times are non-empty and its interval is above zero.
     * timeFrom must also come strictly before timeTo after both are converted with the full
     * date-time pattern, so equal times fail.
     */
    private fun DeliveryDayOfWeekEntity.isValid(): Boolean {
        return !dayOfWeek.isNullOrEmpty() &&
            !timeFrom.isNullOrEmpty() &&
            !timeTo.isNullOrEmpty() &&
            interval != null &&
            interval > 0f &&
            timeFrom.toLocalTime("yyyy-MM-dd'T'HH:mm:ss")
                .isBefore(timeTo.toLocalTime("yyyy-MM-dd'T'HH:mm:ss"))
    }

    /**
     * Drops entries with a null or empty date. A missing time falls back to a fixed placeholder
     * timestamp and a missing interval to 0, and no ordering check is made.
     */
    private fun List<TermsDateDetailEntity>.toTermsDateDetails(): List<TermsDateDetail> {
        return filter { it.date.isNullOrEmpty().not() }
            .map {
                TermsDateDetail(
                    date = it.date!!,
                    timeFrom = it.timeFrom ?: "0001-01-01T00:00:00",
                    timeTo = it.timeTo ?: "0001-01-01T00:00:00",
                    stepInSeconds = it.interval ?: 0f,
                    admissionTo = it.admissionTo,
                    timeAcceptingOrdersToday = it.timeAcceptingOrdersToday
                )
            }
    }
}
