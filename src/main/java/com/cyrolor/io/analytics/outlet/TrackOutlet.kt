/*
 * Records the user's delivery point under the same key in two places: as a Firebase user property
 * and as an AppsFlyer event whose single value is the outlet id.
 */
package com.cyrolor.io.analytics.outlet

import android.content.Context
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import ic.android.app.thisApp

internal fun trackOutlet(outletId: String) {
	firebaseAnalytics.setUserProperty(
		/* name = */ "id_delivery_point",
		/* value = */ outletId
	)
	appsFlyerLib.logEvent(
		/* context = */ thisApp as Context,
		/* eventName = */ "id_delivery_point",
		/* eventValues = */ mutableMapOf<String, Any>(
			"id_delivery_point" to outletId
		)
	)
}
