/*
 * Maps each abstract Permission to its Android manifest permission string, keeping the
 * collection's order, and passes the resulting strings as varargs to the activity's
 * requestPermission overload.
 */
package ic.android.ui.activity.ext.permissions

import android.Manifest
import android.app.Activity
import ic.gui.permissions.Permission
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun Activity.requestPermission (permissions: Collection<out Permission>) {
	
	val androidPermissions: EditableList<String> = DefaultEditableList()
	
	permissions.forEach({ permission ->
		androidPermissions.add(
			when (permission) {
				Permission.Location -> Manifest.permission.ACCESS_FINE_LOCATION
				Permission.Camera -> Manifest.permission.CAMERA
				Permission.Notifications -> Manifest.permission.POST_NOTIFICATIONS
			}
		)
	})
	
	val list = androidPermissions.copyToList()
	
	// The list's length and indices are Long, so they are converted to Int to build the Kotlin
	// array.
	val array = Array(list.length.toInt()) { index -> list.get(index.toLong()) }
	
	requestPermission(*array)
	
}
