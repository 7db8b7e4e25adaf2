/*
 * Function form of thisApp, which throws until the application is registered.
 */
package ic.android.app

import android.app.Application

fun getThisApp() : Application = thisApp
