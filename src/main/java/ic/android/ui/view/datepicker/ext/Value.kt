/*
 * Exposes a DatePicker's chosen date as a Time, built from the picker's year, month and day of
 * month and written back through updateDate.
 */
package ic.android.ui.view.datepicker.ext

import android.widget.DatePicker

import ic.util.time.Time
import ic.util.time.constr.Time
import ic.util.time.ext.dayOfMonth
import ic.util.time.ext.month
import ic.util.time.ext.year

var DatePicker.value: Time
	get() = Time(
		year = year,
		month = month,
		dayOfMonth = dayOfMonth
	)
	set(time) = updateDate(
		time.year,
		time.month,
		time.dayOfMonth
	)
