/*
 * Reads and writes a TimePicker's selected hour and minute as one Time value, through currentHour
 * and currentMinute.
 */
package ic.android.ui.view.timepicker.ext

import android.widget.TimePicker

import ic.util.time.Time
import ic.util.time.constr.Time
import ic.util.time.ext.hourOfDay
import ic.util.time.ext.minute

/**
 * @return [Time]
 */
inline var TimePicker.value: Time
	get() = Time(hourOfDay = currentHour, minute = currentMinute)
	set(value) {
		currentHour = value.hourOfDay
		currentMinute = value.minute
	}
