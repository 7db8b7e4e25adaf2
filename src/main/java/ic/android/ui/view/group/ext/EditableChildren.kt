/*
 * Returns a live EditableList backed by the group, so every read and edit goes straight to its
 * children rather than to a copy.
 */
package ic.android.ui.view.group.ext

import android.view.View
import android.view.ViewGroup

import ic.struct.list.editable.BaseEditableList
import ic.struct.list.editable.EditableList

val ViewGroup.editableChildren: EditableList<View> get() {

	return object : BaseEditableList<View>() {

		override val length: Long get() = childCount.toLong()

		override fun implGet(index: Long): View = getChildAt(index.toInt())

		/**
		 * Replacing removes the old view and then adds the new one at the same index.
		 */
		override fun implSet(index: Long, item: View) {
			(index.toInt()).let { i ->
				removeViewAt(i)
				addView(item, i)
			}
		}

		override fun implInsert(index: Long, item: View) {
			addView(item, index.toInt())
		}

		/**
		 * The child is read before removeViewAt so the removed view can be returned.
		 */
		override fun implRemove(index: Long): View = index.toInt().let { i ->
			getChildAt(i).also { _ -> removeViewAt(i) }!!
		}

		override fun empty() = removeAllViews()

	}

}
