package com.cyrolor.push

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cyrolor.App
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.cacheFcmToken
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.waitUntil
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import pribetor.main.ui.state.BottomBarPage

/**
 * Job 12: on a phone registered with FCM, the token goes to the backend (SetPushNotice ON) for each of the user's outlets
 * once the main screen loads them (the dashboard and the catalog both upload; at most one upload per 4 minutes goes out).
 */
@RunWith(AppTestRunner::class)
class PushTokenTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun tokenUploadedForOutletsOnMainScreen() {
		cacheFcmToken("fcm-token-of-this-phone")
		signInWithHomeOutlet()
		val outletIds = offMain { getOutlets() }.copyToKotlinMutableList().map { it.outletId }
		// The main screen opened on its Home tab ("orders" transition): the dashboard loads the outlets.
		val app = ApplicationProvider.getApplicationContext<App>()
		val main = Robolectric.buildActivity(MainActivity::class.java,
			Intent(app, MainActivity::class.java).putExtra("transition", "{\"type\":\"orders\"}")).setup().get()
		val expected = outletIds.map { "push ON for outlet $it, token fcm-token-of-this-phone" }
		assertTrue(LocalBackend.server.log().toString(), waitUntil(20000) { LocalBackend.server.log().containsAll(expected) })
		assertTrue(waitUntil { main.bottomBarPage == BottomBarPage.Home })
	}

}
