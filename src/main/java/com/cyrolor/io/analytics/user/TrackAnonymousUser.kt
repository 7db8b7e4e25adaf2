/*
 * Marks the current user as unregistered by setting a fixed Crashlytics user id and clearing
 * Reteno to empty anonymous attributes.
 */
package com.cyrolor.io.analytics.user

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.reteno.core.Reteno
import com.reteno.core.domain.model.user.UserAttributesAnonymous

internal fun trackAnonymousUser() {
	Firebase.crashlytics.setUserId(
		/* identifier = */ "NoRegistered"
	)
	Reteno.instance.setAnonymousUserAttributes(
		UserAttributesAnonymous()
	)
}
