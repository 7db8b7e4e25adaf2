/*
 * Reports whether permissions count as denied, treating always-granted permissions as never
 * denied.
 */
package ic.android.ui.activity.ext.permissions

import android.app.Activity

import ic.android.ui.activity.impl.permissions.isPermissionAlwaysGranted

fun Activity.isPermissionDenied(permission: String): Boolean {
    // Beyond that, the answer is whatever shouldShowRequestPermissionRationale returns.
    return if (isPermissionAlwaysGranted(permission)) false
    else shouldShowRequestPermissionRationale(permission)
}

/**
 * Returns true as soon as any permission is denied, and false for an empty list.
 */
fun Activity.isPermissionDenied(vararg permissions: String): Boolean {
    permissions.forEach { permission ->
        if (isPermissionDenied(permission)) return true
    }
    return false
}
