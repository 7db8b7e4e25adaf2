package ic.android.app

import android.app.Application

/**
 * Throws NullPointerException before the application or the first activity is created.
 */
val thisApp : Application get() = thisAppOrNull!!
