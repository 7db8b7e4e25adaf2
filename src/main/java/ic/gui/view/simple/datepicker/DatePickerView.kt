package ic.gui.view.simple.datepicker

import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView
import ic.util.time.Time

/**
 * Lets the user pick a date. value is the date shown (null keeps the last one); a date the user
 * picks comes to onValueChanged.
 */
abstract class DatePickerView : SimpleView() {

	enum class Style { Calendar, Spinners }

	/**
	 * Null gives the platform's default look.
	 */
	abstract val style: Style?

	abstract val value: Time?

	protected abstract fun onValueChanged (value: Time)

	internal fun callOnValueChanged (value: Time) = onValueChanged(value)

	override fun ViewAdapters<*>.getAdapter() = datePickerViewAdapter

}
