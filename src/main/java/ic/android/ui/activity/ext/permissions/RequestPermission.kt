/*
 * Asks the system for permissions if any of them is missing, and otherwise tells an
 * AbstractActivity that permission is granted.
 */
package ic.android.ui.activity.ext.permissions

import android.app.Activity

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.impl.permissions.isPermissionAlwaysGranted

fun Activity.requestPermission(vararg permissions: String) {
    permissions.forEach { permission ->
        if (isPermissionGranted(permission).not()) {
            // The request includes every permission that is not always-granted, even ones already
            // granted.
            val permissionsToAsk = permissions.filter { isPermissionAlwaysGranted(it).not() }
            // 4096 is the request code for permission requests
            requestPermissions(permissionsToAsk.toTypedArray(), 4096)
            // Returning here skips onPermissionGranted, so that call happens only when all
            // permissions are granted, including an empty list, and only on an AbstractActivity.
            return
        }
    }
    (this as? AbstractActivity)?.onPermissionGranted()
}
