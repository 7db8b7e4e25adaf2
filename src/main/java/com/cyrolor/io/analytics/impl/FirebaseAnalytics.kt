/*
 * Gives the Firebase Analytics instance for the app context, looked up on each read.
 */
package com.cyrolor.io.analytics.impl

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import ic.android.app.thisApp

internal val firebaseAnalytics: FirebaseAnalytics get() {
	return FirebaseAnalytics.getInstance(
		/* context = */ thisApp as Context
	)
}
