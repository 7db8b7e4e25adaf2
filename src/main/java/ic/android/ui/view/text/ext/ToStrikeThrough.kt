/*
 * Toggles a TextView's strike-through by setting or clearing just that bit of its paint flags.
 */
package ic.android.ui.view.text.ext

import android.graphics.Paint
import android.widget.TextView

/*todo implement getter*/
var TextView.toStrikeThrough: Boolean
	get() = TODO()
	set(value) {
		if (value) paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
		else paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
	}
