package ic.android.ui.view.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focuses the view and shows the keyboard for it.
 */
fun View.requestFocusAndKeyboard() {
	requestFocus()
	val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
