/*
 * True only on Android API level 31 (S) or newer.
 */
package ic.gui.adapters.impl

import android.os.Build

internal val isBlurSupported: Boolean
	get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
