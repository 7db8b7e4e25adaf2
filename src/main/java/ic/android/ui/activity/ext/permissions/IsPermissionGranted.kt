/*
 * Checks whether permissions are granted, treating always-granted ones as granted without asking
 * the system.
 */
package ic.android.ui.activity.ext.permissions

import android.app.Activity
import android.content.pm.PackageManager

import ic.android.ui.activity.impl.permissions.isPermissionAlwaysGranted

fun Activity.isPermissionGranted(permission: String): Boolean {
    // Any other permission is granted only if checkSelfPermission returns PERMISSION_GRANTED.
    return if (isPermissionAlwaysGranted(permission)) true
    else checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Every permission must be granted, the check stops at the first failure, and an empty argument
 * list yields true.
 */
fun Activity.isPermissionGranted(vararg permissions: String): Boolean {
    permissions.forEach { permission ->
        if (isPermissionGranted(permission).not()) return false
    }
    return true
}

/**
 * This is the same all-granted rule for an Iterable, so an empty collection also yields true.
 */
fun Activity.isPermissionGranted(permissions: Iterable<String>): Boolean {
    permissions.forEach { permission ->
        if (isPermissionGranted(permission).not()) return false
    }
    return true
}
