/*
 * Logs that the welcome screen was visited, as a parameterless event named visited_welcome_page in
 * both Firebase Analytics and AppsFlyer.
 */
package com.cyrolor.io.analytics.screens

import android.content.Context
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import ic.android.app.thisApp

internal fun trackWelcomeScreen() {
	firebaseAnalytics.logEvent(
		/* name = */ "visited_welcome_page",
		/* params = */ null
	)
	appsFlyerLib.logEvent(
		/* context = */ thisApp as Context,
		/* eventName = */ "visited_welcome_page",
		/* eventValues = */ null
	)
}
