/*
 * Turns outlet pickup schedules into display rows, one per schedule in input order, pairing a
 * localized short weekday label with a time range.
 */
package com.cyrolor.domain

import com.cyrolor.data.db.entity.outlets.Schedule
import com.cyrolor.domain.model.DayAndTime
import com.cyrolor.domain.utils.getDayOfWeekIndex
import com.cyrolor.domain.utils.timeFormatter
import com.cyrolor.util.appLocale
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle

class FormatPickupSchedulersToListOfDatesUseCase {
    operator fun invoke(schedules: List<Schedule>): List<DayAndTime> {
        return schedules.map { schedule ->
            val timeFrom = LocalTime.parse(schedule.timeFrom, timeFormatter)
            val timeTo = LocalTime.parse(schedule.timeTo, timeFormatter)

            DayAndTime(
                day = DayOfWeek.of(getDayOfWeekIndex(schedule.dayOfWeek))
                    .getDisplayName(
                        TextStyle.SHORT,
                        appLocale,
                    )
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(appLocale) else it.toString() } + ":",
                time = "$timeFrom - $timeTo",
            )
        }
    }
}
