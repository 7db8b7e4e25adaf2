package com.cyrolor.ui.init.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.onboard.isWelcomeScreenPassed
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.lastSmsCode
import com.cyrolor.texts
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.init.inputFields
import com.cyrolor.ui.init.shownTexts
import com.cyrolor.ui.init.splash.SplashActivity
import com.cyrolor.ui.init.type
import com.cyrolor.waitUntil
import com.cyrolor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 4 and 5: signing in on the auth screen the welcome screen opens, with an SMS code (read from the backend
 * stand-in's log) or with a password; the phone check, a wrong code and a wrong password on the way.
 */
@RunWith(AppTestRunner::class)
// Tall enough that the whole form, button included, fits on the screen without scrolling.
@Config(qualifiers = "h900dp")
class AuthActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun smsCount() = LocalBackend.server.log().count { it.startsWith("SMS to 0501234567:") }

	/** The launcher (onboarding passed) opens welcome; its "Log in" opens the auth screen for a result. */
	private fun authFromWelcome(): Pair<Activity, Activity> {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(false)
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		idle()
		val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
		idle()
		click((welcome as Activity).window.decorView, welcome.getString(R.string.Intro_login))
		val started = shadowOf(welcome).nextStartedActivityForResult
		assertEquals(AuthActivity::class.java.name, started.intent.component?.className)
		shadowOf(welcome).clearNextStartedActivities()
		val auth = Robolectric.buildActivity(AuthActivity::class.java, started.intent).setup().get()
		idle()
		assertFalse("the auth screen closed itself", auth.isFinishing)
		return welcome to auth
	}

	/**
	 * The texts of each view put over [activity]'s screen from now on (its toasts), read as it is put there. The error
	 * toast closes itself on a 3 s timer of Robolectric's clock, and that clock runs 15 ms on for every frame a view
	 * asks for; the toast's opening animation runs 384 ms of real time asking for a frame at each step, and the clock
	 * moved 2-2.6 s while a test waited 0.4 s for the toast: on a faster machine the timer fires within that same
	 * idling of the looper and the toast is gone before a check can read the screen.
	 */
	private fun toastsOn(activity: Activity): List<List<String>> {
		val shown = mutableListOf<List<String>>()
		activity.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
			override fun onChildViewAdded(parent: View, child: View) { shown += texts(child) }
			override fun onChildViewRemoved(parent: View, child: View) {}
		})
		return shown
	}

	/** Hands the auth screen's answer back to welcome, as Android does when it finishes. */
	private fun answerWelcome(welcome: Activity, auth: Activity) {
		val authShadow = shadowOf(auth)
		assertEquals(Activity.RESULT_OK, authShadow.resultCode)
		assertEquals("Success", authShadow.resultIntent.getStringExtra("status"))
		shadowOf(welcome).receiveResult(auth.intent, authShadow.resultCode, authShadow.resultIntent)
		idle()
	}

	@Test
	fun smsCodeSignIn() {
		val (welcome, auth) = authFromWelcome()
		val root = auth.window.decorView
		val submit = { click(root, auth.getString(R.string.sent_sms_code)) }

		// A number too short is caught on the screen: no SMS is sent.
		val phoneField = auth.inputFields().first()
		assertEquals("+380", phoneField.text.toString())
		val sentBefore = smsCount()
		auth.type(phoneField, "050123")
		submit()
		assertTrue(auth.shownTexts().toString(), auth.getString(R.string.phone_number_not_valid) in auth.shownTexts())
		assertEquals(sentBefore, smsCount())

		// Correcting the number clears the error, and the code is requested.
		auth.type(phoneField, "0501234567")
		assertEquals("+380501234567", phoneField.text.toString())
		assertFalse(auth.getString(R.string.phone_number_not_valid) in auth.shownTexts())
		submit()
		assertTrue("the SMS code step", waitUntil { auth.shownTexts().contains(auth.getString(R.string.next)) })
		assertEquals(sentBefore + 1, smsCount())
		val code = lastSmsCode()
		val codeField = auth.inputFields()[1]

		// A wrong code: the stand-in answers 604 and the auth screen shows its message in a toast, staying open.
		auth.type(codeField, if (code == "000000") "111111" else "000000")
		val toasts = toastsOn(auth)
		click(root, auth.getString(R.string.next))
		assertTrue(toasts.toString(), waitUntil { toasts.any { "Невірний код із SMS" in it } })
		assertTrue(LocalBackend.server.log().any { it.endsWith("SmsAuth -> error 604 Невірний код із SMS") })
		assertFalse(auth.isFinishing)

		// The right code signs in: session saved, the screen answers Success and welcome opens main.
		auth.type(codeField, code)
		click(root, auth.getString(R.string.next))
		assertTrue("the auth screen to finish", waitUntil { auth.isFinishing })
		assertEquals("100001", savedUserId)
		assertEquals("Олена Коваленко", savedFullName)
		assertEquals("olena@example.com", savedEmail)
		assertTrue(PribeTorPrefs.token.isNotBlank())
		assertTrue(isWelcomeScreenPassed())
		answerWelcome(welcome, auth)
		assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
	}

	@Test
	fun passwordSignIn() {
		val (welcome, auth) = authFromWelcome()
		val root = auth.window.decorView
		auth.type(auth.inputFields().first(), "0501234567")
		click(root, auth.getString(R.string.loginWithPassword))
		val passwordField = auth.inputFields()[1]
		val next = { click(root, auth.getString(R.string.next)) }

		// A password under four characters is caught on the screen.
		auth.type(passwordField, "12")
		next()
		assertTrue(auth.shownTexts().toString(), auth.getString(R.string.password_is_small) in auth.shownTexts())

		// A wrong password: the stand-in refuses it (603) and the auth screen shows its message in a toast, staying open.
		auth.type(passwordField, "9999")
		assertFalse(auth.getString(R.string.password_is_small) in auth.shownTexts())
		val toasts = toastsOn(auth)
		next()
		assertTrue(toasts.toString(), waitUntil { toasts.any { "Невірний номер телефону або пароль" in it } })
		assertTrue(LocalBackend.server.log().any { it.startsWith("PhoneAuthorization -> error 603") })
		assertFalse(auth.isFinishing)

		// The right password signs in.
		auth.type(passwordField, "1234")
		next()
		assertTrue("the auth screen to finish", waitUntil { auth.isFinishing })
		assertEquals("100001", savedUserId)
		assertTrue(PribeTorPrefs.token.isNotBlank())
		answerWelcome(welcome, auth)
		assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
	}

}
