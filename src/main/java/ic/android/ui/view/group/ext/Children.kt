/*
 * Exposes a ViewGroup's children as a list. Reading copies them into a new list, so later changes
 * to the group don't show up in it. Writing rebuilds the children only when the new list differs.
 */
package ic.android.ui.view.group.ext

import android.view.View
import android.view.ViewGroup

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

var ViewGroup.children: List<View>
	get() {
		val list: EditableList<View> = DefaultEditableList()
		repeat(childCount) { index ->
			try {
				list.add(getChildAt(index)!!)
			} catch (skip: Skip) {}
		}
		return list
	}
	set(newChildren) {
		// If the views are the same instances in the same order, nothing is detached and re-added.
		if (areChildrenIdentical(this, newChildren).not()) {
			removeAllViews()
			val length = newChildren.length
			var index = 0L
			while (index < length) {
				addView(newChildren[index])
				index++
			}
		}
	}

private fun areChildrenIdentical (group: ViewGroup, children: List<View>): Boolean {
	if (group.childCount.toLong() != children.length) return false
	repeat(group.childCount) { index ->
		val child = group.getChildAt(index)
		// The comparison uses ===, so distinct but equal views count as different. The first
		// mismatch returns false from the whole function.
		children[index.toLong()] === child || return false
	}
	return true
}
