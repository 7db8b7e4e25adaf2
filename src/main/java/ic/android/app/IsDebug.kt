package ic.android.app

import android.content.pm.ApplicationInfo

/**
 * True for a debuggable build of the app.
 */
val isDebug : Boolean get() = (thisApp.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
