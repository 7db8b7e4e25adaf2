package ic.android.app

import android.app.Application

/**
 * Set by BaseApplication.onCreate, or by the first created activity if the application is not a
 * BaseApplication.
 */
var thisAppOrNull : Application? = null
