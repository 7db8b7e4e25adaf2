/*
 * Makes the group hold exactly the given view, or nothing for null. It leaves the group untouched
 * when that view is already its only child.
 */
package ic.android.ui.view.group.ext

import android.view.View
import android.view.ViewGroup

fun ViewGroup.setSingleChildView(child: View?) {
	if (child == null)
	{
		if (childCount > 0) removeAllViews()
	}
	else when (childCount)
	{
		0 -> addView(child)
		1 -> if (getChildAt(0) !== child) { removeAllViews(); addView(child) }
		else -> { removeAllViews(); addView(child) }
	}
}
