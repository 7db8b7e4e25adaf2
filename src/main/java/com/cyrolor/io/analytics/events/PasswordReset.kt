/*
 * Sends a "password_reset" event with no parameters to Firebase and AppsFlyer, on the calling
 * thread.
 */
package com.cyrolor.io.analytics.events

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics

import ic.android.app.thisApp

fun trackPasswordReset() {
    firebaseAnalytics.logEvent("password_reset", null)
    appsFlyerLib.logEvent(thisApp, "password_reset", null)
}
