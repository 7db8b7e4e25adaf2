/*
 * Turns a DeliveryTime response into selectable delivery days, each carrying parallel lists of
 * slot start and end times, for every date from today through five months ahead. Date-specific
 * details override the weekly schedule for the same date, and a non-empty acceptedDates list
 * limits which days can appear at all. For each date, isAvailableDate checks whether ordering is
 * still open at the current Ukrainian local time, getInterval picks and trims that date's
 * intervals, and toInterval slices them into slots. Results depend on LocalDate.now() and
 * ukrainianLocalTime, so the same input gives different output as the clock moves.
 */
package com.cyrolor.ui.checkout.time.picker.utils

import com.cyrolor.data.response.delivery.DeliveryDayOfWeek
import com.cyrolor.data.response.delivery.DeliveryTime
import com.cyrolor.data.response.delivery.TermsDateDetail
import com.cyrolor.domain.utils.getDayOfWeekIndex
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.isNew
import com.cyrolor.util.time.ukrainianLocalTime
import io.reactivex.functions.Function
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Implements RxJava's Function, so an instance can be passed straight to an operator such as map;
 * outlet is used only for the fallback cut-off in getMinTime.
 */
class DateTimeTemplatesConverter(val outlet: Outlet) :
    Function<DeliveryTime, List<DateTimesTemplate>> {

    private val acceptedDatesFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val termsDateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("dd.MM.yyyy")
    private val timeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    override fun apply(deliveryTime: DeliveryTime): List<DateTimesTemplate> {
        var date = LocalDate.now()
        // The upper bound is inclusive, and plusMonths clamps to the month end: starting on Jan
        // 31, the loop runs through Jun 30.
        val until = date.plusMonths(5)

        //specific datetimes
        val acceptedList: List<LocalDate> = deliveryTime.acceptedDates.map {
            LocalDate.parse(
                it,
                acceptedDatesFormatter
            )
        }
        // Entries that share a dd.MM.yyyy date collapse under one key, so a date can carry several
        // intervals; one malformed date throws and aborts the whole conversion.
        val deliveryDates: Map<LocalDate, List<DayInterval>> = deliveryTime.termsDatesDetail
            .groupBy { LocalDate.parse(it.date, termsDateFormatter) }
            .mapValues { entry ->
                entry.value.map { termsDateDetail ->
                    termsDateDetail.toDayInterval()
                }
            }

        //business hours
        val daysOfWeekMap: Map<DayOfWeek, List<DeliveryDayOfWeek>> =
            deliveryTime.deliveryDaysOfWeek.groupBy {
                // DayOfWeek.of accepts only 1 to 7, with Monday as 1, and throws for any other
                // index.
                DayOfWeek.of(it.dayOfWeek.getDayOfWeekIndex())
            }
        // Weekly intervals are validated once here, so a weekday whose entries are all invalid
        // maps to an empty list and counts as unavailable.
        val daysOfWeekDate: Map<DayOfWeek, List<DayInterval>> =
            daysOfWeekMap.mapValues { entry -> filterValid(entry.value.map { it.toDayInterval() }) }

        val result: MutableList<DateTimesTemplate> = mutableListOf()
        while (!date.isAfter(until)) {
            if (isAvailableDate(date, acceptedList, deliveryDates, daysOfWeekDate)) {
                val interval = getInterval(date, deliveryDates, daysOfWeekDate)
                if (interval != null) {
                    val (times10Min, times30Min) = interval
                    result.add(DateTimesTemplate(date, times10Min, times30Min))
                }
            }
            date = date.plusDays(1)
        }
        return result
    }

    private fun isAvailableDate(
        date: LocalDate,
        acceptedList: List<LocalDate>,
        deliveryDates: Map<LocalDate, List<DayInterval>>,
        daysOfWeekDate: Map<DayOfWeek, List<DayInterval>>,
    ): Boolean {
        // An empty acceptedDates list means no restriction.
        if (acceptedList.isNotEmpty() && !acceptedList.contains(date)) {
            return false
        }

            val daysIntervalList: List<DayInterval>? = deliveryDates[date]
            val daysOfWeekInterval: List<DayInterval>? = daysOfWeekDate[date.dayOfWeek]
            // A date-specific list takes priority even when none of its entries is valid; the date
            // is then rejected without consulting the weekly schedule.
            return when {
                !daysIntervalList.isNullOrEmpty() -> {
                    val filterValid = filterValid(daysIntervalList)

                    filterValid.isNotNull(date)
                }
                !daysOfWeekInterval.isNullOrEmpty() -> {
                    daysOfWeekInterval.isNotNull(date)
                }
                else -> false
            }
    }

    // Checks whether orders for the given date can still be accepted at the current time
    private fun List<DayInterval>.isNotNull(date: LocalDate): Boolean {
        if (isEmpty()) {
            return false
        }
        val today = LocalDate.now()
        // Today stays open only while now is before the earliest non-midnight acceptance time:
        // with 10:00 and 14:00 at 12:30, the earliest is 10:00, so today is closed.
        if (date == today) {
            val acceptingTimes = mapNotNull { it.timeAcceptingOrdersToday }
                .filter { it.isNotNull() }
                .sortedBy { it }
            if (acceptingTimes.isEmpty()) {
                return false
            }
            return ukrainianLocalTime.isBefore(acceptingTimes.first())
        }
        // Tomorrow is open before the earliest admissionTo, or before the getMinTime cut-off when
        // none is set; after that, it stays open only if some interval has a non-midnight
        // timeAcceptingOrdersToday.
        if (date == today.plusDays(1)) {
            val admissionTimes = mapNotNull { it.admissionTo }
                .filter { it.isNotNull() }
                .sortedBy { it }
            if (ukrainianLocalTime.isBefore(admissionTimes.firstOrNull() ?: getMinTime(outlet))) {
                return true
            }
            return mapNotNull { it.timeAcceptingOrdersToday }
                .filter { it.isNotNull() }
                .sortedBy { it }
                .isNotEmpty()
        }
        // Dates two or more days ahead pass with no time check.
        return true
    }

    private fun getInterval(
        date: LocalDate,
        deliveryDates: Map<LocalDate, List<DayInterval>>,
        daysOfWeekDate: Map<DayOfWeek, List<DayInterval>>,
    ): Pair<List<LocalTime>, List<LocalTime>>? {

            // Uses the same date-over-weekday priority as isAvailableDate.
            var intervals: List<DayInterval> = deliveryDates[date] ?: daysOfWeekDate[date.dayOfWeek]
                    ?: return null

            val today = LocalDate.now()
            if (date == today) {
                // This keeps intervals that accept same-day orders but does not compare them with
                // the clock; that comparison is done in isAvailableDate.
                intervals = intervals.filter { it.timeAcceptingOrdersToday.isNotNull() }
            } else if (date == today.plusDays(1)) {
                // The !! relies on the preceding filter, which already dropped null admissionTo
                // values.
                val admissionTo = intervals.filter { it.admissionTo.isNotNull() }
                    .minByOrNull { dayInterval -> dayInterval.admissionTo!! }
                    ?.admissionTo ?: getMinTime(outlet)
                // At exactly the cut-off, isAfter is false and all intervals are kept.
                if (ukrainianLocalTime.isAfter(admissionTo)) {
                    intervals = intervals.filter { it.timeAcceptingOrdersToday.isNotNull() }
                }
            }

        // This can return two empty lists, which apply still adds, because it skips only null.
        return filterValid(intervals).sortedBy { it.timeFrom }.toInterval()
    }

    private fun LocalTime?.isNotNull(): Boolean {
        // Any time at 00:00, whatever its seconds, counts as unset, just like null.
        return this != null && (hour != 0 || minute != 0)
    }

    /**
     * Index i of the first list and index i of the second list together form one slot.
     */
    private fun List<DayInterval>.toInterval(): Pair<List<LocalTime>, List<LocalTime>> {
        val timesFrom = mutableListOf<LocalTime>()
        val timesTo = mutableListOf<LocalTime>()

        if (getToAllowChoice()) {
            forEach { interval ->
                val secondsStep = (interval.stepInHours * 3600).toLong()
                val secondsStep30MinuteInterval = Duration.ofMinutes(30).seconds
                // Slots start every min(step, 30 minutes): a one-hour step over 10:00 to 12:00
                // gives 10:00–11:00, 10:30–11:30 and 11:00–12:00, which overlap.
                val delay = if (secondsStep < secondsStep30MinuteInterval) {
                    secondsStep
                } else {
                    secondsStep30MinuteInterval
                }
                var constTimeFrom = interval.timeFrom
                var constTimeTo = interval.timeFrom.plusSeconds(secondsStep)
                // The second check ends the loop once constTimeTo wraps past midnight to an early
                // hour, which would otherwise still be within timeTo.
                while (!constTimeTo.isAfter(interval.timeTo) && constTimeTo.isAfter(interval.timeFrom)) {
                    timesFrom.add(constTimeFrom)
                    timesTo.add(constTimeTo)
                    constTimeFrom = constTimeFrom
                        .plusSeconds(delay)
                    constTimeTo = constTimeFrom
                        .plusSeconds(secondsStep)
                }
            }
        } else {
            forEach { interval ->
                timesFrom.add(interval.timeFrom)
                timesTo.add(interval.timeTo)
            }
        }

        return timesFrom to timesTo
    }

    private fun getMinTime(outlet: Outlet): LocalTime {
        // Gives 20:50 when isNew() or franch is true, and 21:50 otherwise.
        return LocalTime.of(
                if (outlet.isNew() || outlet.franch == true) 20 else 21,
                50
            )
    }

    private fun filterValid(intervals: List<DayInterval>): List<DayInterval> {
        // Besides dropping empty or reversed ranges, requiring a positive step keeps toInterval
        // from looping forever with a zero delay.
        return intervals.filter { it.timeFrom.isBefore(it.timeTo) && it.stepInHours > 0 }
    }

    private fun DeliveryDayOfWeek.toDayInterval(): DayInterval {
        return DayInterval(
            timeFrom = timeFrom.parseAsTime(timeFormatter),
            timeTo = timeTo.parseAsTime(timeFormatter),
            stepInHours = stepInSeconds,
            admissionTo = admissionTo?.parseAsTime(timeFormatter),
            timeAcceptingOrdersToday = timeAcceptingOrdersToday?.parseAsTime(timeFormatter)
        )
    }

    /**
     * Maps fields the same way as the weekday version, and copies stepInSeconds into stepInHours
     * unchanged.
     */
    private fun TermsDateDetail.toDayInterval(): DayInterval {
        return DayInterval(
            timeFrom = timeFrom.parseAsTime(timeFormatter),
            timeTo = timeTo.parseAsTime(timeFormatter),
            stepInHours = stepInSeconds,
            admissionTo = admissionTo?.parseAsTime(timeFormatter),
            timeAcceptingOrdersToday = timeAcceptingOrdersToday?.parseAsTime(timeFormatter)
        )
    }

    private fun String.parseAsTime(formatter: DateTimeFormatter): LocalTime {
        // LocalTime cannot hold 24:00:00, so end of day becomes 23:59:59; for other values the
        // date part is parsed and then discarded.
        return if (contains("T24:00:00")) {
            LocalTime.of(23, 59, 59)
        } else {
            LocalTime.parse(this, formatter)
        }
    }

    private fun getToAllowChoice(): Boolean = true
}
