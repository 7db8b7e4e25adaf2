/*
 * Lets a plain Kotlin lambda serve as a date picker's value-changed handler by wrapping it in an
 * Action1.
 */
package ic.gui.view.datepicker.ext

import ic.gui.view.datepicker.DatePickerView
import ic.ifaces.action.action1.Action1
import ic.util.time.Time

inline fun DatePickerView.setOnValueChangedAction(crossinline onValueChanged: (Time) -> Unit) {
	this.setOnValueChangedAction(object: Action1<Time> {
		override fun run(arg: Time) { onValueChanged(arg) }
	})
}
