package com.cyrolor

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The state of a phone registered with FCM: firebase-messaging keeps the token Play services gave it in its own cache
 * (its Store: shared preferences "com.google.android.gms.appid", entry "|T|<sender id>|*" with the app's version code
 * and the time) and answers `FirebaseMessaging.getToken()` from there. Robolectric has no Play services, so the test
 * puts [token] there, through the live Store (the library keeps one per process, made with the first test's context).
 */
fun cacheFcmToken(token: String) {
	val app = FirebaseApp.getInstance()
	val context = app.applicationContext
	FirebaseMessaging.getInstance()
	val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
		.apply { isAccessible = true }.invoke(null, context)
	val senderId = Class.forName("com.google.firebase.messaging.Metadata")
		.getDeclaredMethod("getDefaultSenderId", FirebaseApp::class.java).apply { isAccessible = true }.invoke(null, app)
	@Suppress("DEPRECATION")
	val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
	// Subtype "" is the default app's; saveToken stamps the current time, so the token is fresh.
	store.javaClass.getDeclaredMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
		.apply { isAccessible = true }.invoke(store, "", senderId, token, versionCode)
}
