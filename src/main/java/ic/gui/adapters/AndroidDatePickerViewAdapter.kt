/*
 * Shows a DatePickerView as an Android DatePicker themed by the view's style. Picking a date
 * writes a new Time into Impl.value and notifies the view. updateAndroidView pushes the view's
 * value into the picker with notification switched off, so the change is not echoed back.
 */
package ic.gui.adapters

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.DatePicker

import ic.gui.R
import ic.gui.view.simple.datepicker.DatePickerView
import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import ic.util.time.constr.Time
import ic.util.time.ext.dayOfMonth
import ic.util.time.ext.month
import ic.util.time.ext.year

class AndroidDatePickerViewAdapter(
    override val androidContext: Context
) : AndroidViewAdapter<DatePickerView, AndroidDatePickerViewAdapter.Impl>() {

    override fun initAndroidView(view: DatePickerView) = Impl(
        androidContext      = androidContext,
        style               = view.style
    ).apply {
        // The picker starts from Impl.value, which holds the current time at construction; the
        // listener keeps only year, month and day of month.
        init(value.year, value.month, value.dayOfMonth) { _, year, month, dayOfMonth ->
            value = Time(year = year, month = month, dayOfMonth = dayOfMonth)
            if (isChangedByUserInput) view.callOnValueChanged(value)
        }
    }

    override fun DatePickerView.updateAndroidView(androidView: Impl) {
        val newValue = this.value
        // A null value in the view leaves the picker as it is.
        if (androidView.value != newValue && newValue != null) {
            androidView.value = newValue
            val year = newValue.year
            val month = newValue.month
            val dayOfMonth = newValue.dayOfMonth
            // updateDate is called only when the displayed date differs. The flag is cleared
            // around the call so that the listener, if it fires, does not call callOnValueChanged.
            if (
                androidView.year != year ||
                androidView.month != month ||
                androidView.dayOfMonth != dayOfMonth
            ) {
                androidView.isChangedByUserInput = false
                androidView.updateDate(year, month, dayOfMonth)
                androidView.isChangedByUserInput = true
            }
        }
    }

    class Impl(
        androidContext: Context,
        style: DatePickerView.Style?
    ) : DatePicker(ContextThemeWrapper(androidContext, when (style) {
        null -> R.style.DatePickerDefault
        DatePickerView.Style.Calendar -> R.style.DatePickerCalendar
        DatePickerView.Style.Spinners -> R.style.DatePickerSpinners
    })) {

        var isChangedByUserInput = true

        var value = Time(currentEpochTimeMs)

        init {
            // Spinners style hides the calendar, so only the spinner fields show.
            if (style == DatePickerView.Style.Spinners) calendarViewShown = false
        }

    }

}
