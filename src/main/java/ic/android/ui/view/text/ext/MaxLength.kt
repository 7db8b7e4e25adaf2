/*
 * Sets the maximum input length by replacing the EditText's filters; Int.MAX_VALUE removes every
 * filter.
 */
package ic.android.ui.view.text.ext

import android.text.InputFilter
import android.widget.EditText

/*todo implement getter*/
var EditText.maxLength: Int
	get() = TODO()
	set(value) {
		if (value == Int.MAX_VALUE) filters = arrayOf()
		else filters = arrayOf(InputFilter.LengthFilter(value))
	}
