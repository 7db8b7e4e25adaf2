package ic.android.ui.activity.impl.permissions

import android.Manifest
import android.os.Build

/**
 * Permissions that this Android version grants without asking: notifications before Android 13,
 * background location before Android 10.
 */
internal fun isPermissionAlwaysGranted (permission: String) : Boolean = when (permission) {
	Manifest.permission.POST_NOTIFICATIONS -> Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
	Manifest.permission.ACCESS_BACKGROUND_LOCATION -> Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
	else -> false
}
