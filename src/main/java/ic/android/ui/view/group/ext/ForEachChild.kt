/*
 * repeat reads childCount once, so adding or removing children inside action can skip or shift
 * entries.
 */
package ic.android.ui.view.group.ext

import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.forEachChildIndexed (action: (index: Int, child: View) -> Unit) {
	repeat(childCount) { index -> action(index, getChildAt(index)) }
}

inline fun ViewGroup.forEachChild (action: (child: View) -> Unit) {
	repeat(childCount) { index -> action(getChildAt(index)) }
}
