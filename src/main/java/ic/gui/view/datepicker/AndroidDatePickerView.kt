/*
 * Adapts Android's DatePicker to DatePickerView, theming it by style and keeping a stored Time in
 * step with the picker both ways. User picks become a new Time that is passed to the registered
 * action, while programmatic sets move the picker without reporting.
 */
package ic.gui.view.datepicker

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.DatePicker

import ic.gui.R
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1
import ic.ifaces.action.action1.donothing.DoNothingAction1
import ic.ifaces.action.donothing.DoNothingAction
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.ext.dayOfMonth
import ic.util.time.ext.hourOfDay
import ic.util.time.ext.millisecond
import ic.util.time.ext.minute
import ic.util.time.ext.month
import ic.util.time.ext.second
import ic.util.time.ext.year
import ic.util.time.impl.calendarValuesToEpochMs

/* AndroidDatePickerView */

internal class AndroidDatePickerView (

	context: Context,
	style: DatePickerView.Style?

) : AndroidView, DatePicker(
	ContextThemeWrapper(
		context,
		when (style) {
			/**
			 * The when has no else branch, so each new style needs a branch here.
			 */
			null -> R.style.DatePickerDefault
			DatePickerView.Style.Spinners -> R.style.DatePickerSpinners
			DatePickerView.Style.Calendar -> R.style.DatePickerCalendar
		}
	)
), DatePickerView {

	// Stays null until a pick or a set, even though the picker starts on today.
	private var thisValue: Time? = null

	// Cleared while the date is set programmatically, so the listener does not report it
	private var isChangedByUserInput = true

	@Suppress("UNCHECKED_CAST")
	private var onValueChangedAction: Action1<in Time> = DoNothingAction1 as Action1<in Time>
	private var updateAction: ic.ifaces.action.Action = DoNothingAction

	override var widthDp: Float = 0f
	override var heightDp: Float = 0f
	override var weight: Float = 1f
	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center

	init {

		if (style == DatePickerView.Style.Spinners) {
			this.setCalendarViewShown(false)
		}

		// Captured once, so every picked date reuses this time of day, not the time of the pick.
		val now = Time(getCurrentEpochTimeMs())

		this.init(
			now.year,
			now.month,
			now.dayOfMonth,
			{ _, pickerYear, pickerMonth, pickerDay ->
				if (isChangedByUserInput) {
					thisValue = Time(calendarValuesToEpochMs(
						pickerYear,
						pickerMonth,
						pickerDay,
						now.hourOfDay,
						now.minute,
						now.second,
						now.millisecond
					))
					// value reads the thisValue assigned just above, so the !! cannot fail.
					onValueChangedAction.run(value!!)
				}
			}
		)

	}

	override var value: Time?
		get() = thisValue
		set(value) {
			// Equal values do nothing; null clears the stored value but leaves the picker's date
			// as it was.
			if (value != thisValue) {
				thisValue = value
				if (value != null) {
					val yearValue = value.year
					val monthValue = value.month
					val dayValue = value.dayOfMonth
					// A value with the same date but another time of day is stored without moving
					// the picker.
					if (year != yearValue || month != monthValue || dayOfMonth != dayValue) {
						// Suppresses the listener, which would otherwise replace the new value
						// with the construction time of day and fire the action.
						isChangedByUserInput = false
						updateDate(yearValue, monthValue, dayValue)
						isChangedByUserInput = true
					}
				}
			}
		}

	override fun setOnValueChangedAction(
		action: Action1<in Time>
	) { this.onValueChangedAction = action }

	override fun getIntrinsicMinWidthInPx(containerHeight: Int): Int =
		super<AndroidView>.getIntrinsicMinWidthInPx(containerHeight)
	override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int =
		super<AndroidView>.getIntrinsicMinHeightInPx(containerWidth)

	override fun setUpdateAction(action: ic.ifaces.action.Action) {
		this.updateAction = action
	}

	override fun callUpdateAction() { updateAction.run() }
}
