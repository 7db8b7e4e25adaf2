/*
 * Binds a signed-in user's id to each analytics service in turn. The id goes to Firebase
 * Analytics, Crashlytics and AppsFlyer, while Reteno is keyed by the phone number reduced to
 * digits.
 */
package com.cyrolor.io.analytics.user

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.reteno.core.Reteno
import com.reteno.core.domain.model.user.User
import com.reteno.core.domain.model.user.UserAttributes
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun trackUser(userId: String, phoneNumber: String) {
	val logger = globalLogger
	// The debug line is built and written only when Debug is enabled, and the logger's own mutex
	// is held around implementLog.
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		val loggerMutex = (logger as Mutable).mutex
		loggerMutex.seize()
		try {
			logger.implementLog(LogLevel.Debug, "trackUser", "userId: $userId, phoneNumber: $phoneNumber")
		} finally {
			loggerMutex.release()
		}
	}
	firebaseAnalytics.setUserId(
		/* id = */ userId
	)
	Firebase.crashlytics.setUserId(
		/* identifier = */ userId
	)
	// AppsFlyer gets the id twice, and then a userId event carrying it under af_customer_user_id.
	appsFlyerLib.setCustomerIdAndLogSession(
		/* customerUserId = */ userId,
		/* context = */ thisApp as Context
	)
	appsFlyerLib.setCustomerUserId(
		/* userId = */ userId
	)
	appsFlyerLib.logEvent(
		/* context = */ thisApp as Context,
		/* eventName = */ "userId",
		/* eventValues = */ mutableMapOf<String, Any>(
			"af_customer_user_id" to userId
		)
	)
	// Only digits are kept, so "+38 (000) 111-22-33" becomes "380001112233" for both the external
	// id and the phone attribute.
	Reteno.instance.setUserAttributes(
		/* externalUserId = */ phoneNumber.filter { it.isDigit() },
		/* user = */ User(
			userAttributes = UserAttributes(
				phone = phoneNumber.filter { it.isDigit() }
			)
		)
	)
}
