package ic.android.ui.activity.ext.popup.bottom.impl

import android.view.View
import android.view.View.MeasureSpec

/**
 * The height the view takes at its current width (or, before its first layout, at the width of its
 * parent), measured without a height limit.
 */
internal fun View.measureHeightPx() : Int {
	val widthPx = if (width > 0) width else (parent as? View)?.width ?: 0
	measure(
		MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
	)
	return measuredHeight
}
