/*
 * True when Build.MANUFACTURER names Xiaomi, ignoring letter case.
 */
package ic.android.system

import android.os.Build

val isXiaomi : Boolean get() = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
