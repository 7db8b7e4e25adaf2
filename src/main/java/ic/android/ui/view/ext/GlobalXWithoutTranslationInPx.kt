package ic.android.ui.view.ext

import android.view.View

/**
 * The view's x on the screen as laid out, leaving out the translations of the view and its
 * ancestors.
 */
val View.globalXWithoutTranslationInPx : Int get() {
	val location = IntArray(2)
	getLocationOnScreen(location)
	return location[0] - globalTranslationPx.x
}
