package com.cyrolor.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.cyrolor.App
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.home.DashboardFragment
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.settleUntil
import com.google.firebase.messaging.RemoteMessage
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.main.ui.state.BottomBarPage

/** Job 12: a push message becomes a notification that opens the main screen with its transition. */
@RunWith(AppTestRunner::class)
/** Names in order: the guest case of notificationRules needs a process no test has signed in yet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PushTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val app get() = ApplicationProvider.getApplicationContext<App>()

	private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

	private fun receive(vararg data: Pair<String, String>) {
		val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-${System.nanoTime()}")
			.apply { data.forEach { (key, value) -> addData(key, value) } }.build()
		Robolectric.setupService(PribeTorMessagingService::class.java).onMessageReceived(message)
	}

	@Test
	fun pushOpensTransition() {
		signInWithHomeOutlet()
		receive("title" to "Замовлення", "message" to "Ваше замовлення в дорозі", "transition" to "{\"type\":\"orders\"}")
		val notification = notifications.single()
		assertEquals("Замовлення", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
		assertEquals("Ваше замовлення в дорозі", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
		val intent = shadowOf(notification.contentIntent).savedIntent
		assertEquals(MainActivity::class.java.name, intent.component!!.className)
		assertEquals("orders", intent.getParcelableExtra<Transition>("BUNDLE_TRANSITION")!!.type)

		// Tapping it opens the main screen, which carries the transition out: "orders" is the Home tab.
		val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
		assertTrue(settleUntil { main.bottomBarPage == BottomBarPage.Home && main.currentScreen() is DashboardFragment })
	}

	@Test
	fun notificationRules() {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		// A guest gets no notification.
		receive("title" to "Акція", "message" to "Знижка")
		assertEquals(0, notifications.size)
		signInWithHomeOutlet()
		// Reteno's own messages (es_title) and messages without a title or body show nothing.
		receive("es_title" to "Reteno", "title" to "Акція", "message" to "Знижка")
		receive("message" to "Знижка")
		receive("title" to "Акція")
		assertEquals(0, notifications.size)
		// "body" stands in for "message"; with no transition the intent carries none.
		receive("title" to "Акція", "body" to "Знижка")
		val notification = notifications.single()
		assertEquals("Знижка", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
		assertEquals(null, shadowOf(notification.contentIntent).savedIntent.getParcelableExtra<Transition>("BUNDLE_TRANSITION"))
	}

}
