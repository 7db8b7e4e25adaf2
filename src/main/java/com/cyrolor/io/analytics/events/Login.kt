/*
 * Sends a "login" event with no parameters to Firebase and AppsFlyer, on the calling thread.
 */
package com.cyrolor.io.analytics.events

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics

import ic.android.app.thisApp

fun trackLogin() {
    firebaseAnalytics.logEvent("login", null)
    appsFlyerLib.logEvent(thisApp, "login", null)
}
