/*
 * True when Build.MANUFACTURER names Huawei, ignoring letter case.
 */
package ic.android.system

import android.os.Build

val isHuawei : Boolean get() = Build.MANUFACTURER.equals("Huawei", ignoreCase = true)
