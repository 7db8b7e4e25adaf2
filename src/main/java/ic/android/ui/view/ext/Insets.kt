/*
 * Computes how much of the activity's top or bottom inset still overlaps a view, by subtracting
 * the view's distance from that edge and clamping at zero.
 */
package ic.android.ui.view.ext

import android.app.Activity
import android.view.View

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.size.heightPx

val View.topInsetPx: Int get() = run {
	var insetPx = (context as Activity).let {
		if (it is AbstractActivity) {
			it.impl.topInsetPx
		} else 0
	} - globalYWithoutTranslationInPx
	if (insetPx < 0) {
		insetPx = 0
	}
	insetPx
}


val View.bottomInsetPx: Int get() = run {
	var insetPx = (context as Activity).let {
		if (it is AbstractActivity) {
			it.impl.bottomInsetPx
		} else 0
	} - (context as Activity).heightPx.let {
		// The space left below the view, e.g. 2000 - (1800 + 150) = 50, so a bottom inset of 120
		// yields 70.
		it - (globalYWithoutTranslationInPx + measuredHeight)
	}
	if (insetPx < 0) {
		insetPx = 0
	}
	insetPx
}
