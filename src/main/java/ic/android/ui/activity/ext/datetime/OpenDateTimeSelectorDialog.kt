/*
 * Opens a date picker set to today and, once a date is confirmed, a 12-hour time picker set to the
 * current hour and minute. The picked values are combined in the default time zone and passed to
 * onTimeSelected as a Time built from epoch milliseconds. Dismissing either dialog calls nothing.
 */
package ic.android.ui.activity.ext.datetime

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import ic.util.time.Time
import java.util.Calendar

fun Activity.openDateTimeSelectorDialog(onTimeSelected: (Time) -> Unit) {

    val calendar = Calendar.getInstance()

    val year = calendar.get(Calendar.YEAR)
    // Calendar months are zero-based, as DatePickerDialog expects and returns, so March is 2 and
    // no adjustment is needed.
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)

    DatePickerDialog(

        this,

        { _, yearReceived, monthReceived, dayReceived ->

            TimePickerDialog(

                this,

                { _, hourReceived, minuteReceived ->

                    val time = Calendar.getInstance().apply {
                        set(yearReceived, monthReceived, dayReceived, hourReceived, minuteReceived)
                    }.time

                    // Date.time is milliseconds since the epoch.
                    onTimeSelected(Time(time.time))

                },

                hour, minute,

                false

            ).show()

        },

        year, month, day

    ).show()

}
