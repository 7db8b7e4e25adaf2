/*
 * Initialises the shared AnalyticsManager, enables Crashlytics collection and then starts
 * AppsFlyer. AppsFlyer is set to wait for a customer user ID before it sends launch data.
 */
package com.cyrolor.io.analytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.util.AnalyticsManager
import ic.android.app.thisApp

fun initAnalytics() {
	AnalyticsManager.init(thisApp)

	Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)

	appsFlyerLib.init("", null, thisApp)
	appsFlyerLib.waitForCustomerUserId(true)
	appsFlyerLib.start(thisApp)
}
