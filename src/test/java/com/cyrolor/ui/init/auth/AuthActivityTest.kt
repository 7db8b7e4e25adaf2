package com.cyrolor.ui.init.auth

import android.app.Activity
import android.os.Looper
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.onboard.isWelcomeScreenPassed
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.lastSmsCode
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.init.inputFields
import com.cyrolor.ui.init.shownTexts
import com.cyrolor.ui.init.splash.SplashActivity
import com.cyrolor.ui.init.tap
import com.cyrolor.ui.init.type
import com.cyrolor.ui.init.viewWithText
import com.cyrolor.ui.init.waitUntil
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
		welcome.tap(welcome.viewWithText(welcome.getString(R.string.Intro_login)))
		val started = shadowOf(welcome).nextStartedActivityForResult
		assertEquals(AuthActivity::class.java.name, started.intent.component?.className)
		shadowOf(welcome).clearNextStartedActivities()
		val auth = Robolectric.buildActivity(AuthActivity::class.java, started.intent).setup().get()
		idle()
		assertFalse("the auth screen closed itself", auth.isFinishing)
		return welcome to auth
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
		val submit = { auth.tap(auth.viewWithText(auth.getString(R.string.sent_sms_code))) }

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
		waitUntil("the SMS code step") { auth.shownTexts().contains(auth.getString(R.string.next)) }
		assertEquals(sentBefore + 1, smsCount())
		val code = lastSmsCode()
		val codeField = auth.inputFields()[1]

		// A wrong code: the stand-in answers 604 and the screen stays open.
		auth.type(codeField, if (code == "000000") "111111" else "000000")
		auth.tap(auth.viewWithText(auth.getString(R.string.next)))
		waitUntil("the stand-in's 604") { LocalBackend.server.log().any { it.endsWith("SmsAuth -> error 604 Невірний код із SMS") } }
		assertFalse(auth.isFinishing)

		// The right code signs in: session saved, the screen answers Success and welcome opens main.
		auth.type(codeField, code)
		auth.tap(auth.viewWithText(auth.getString(R.string.next)))
		waitUntil("the auth screen to finish") { auth.isFinishing }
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
		auth.type(auth.inputFields().first(), "0501234567")
		auth.tap(auth.viewWithText(auth.getString(R.string.loginWithPassword)))
		val passwordField = auth.inputFields()[1]
		val next = { auth.tap(auth.viewWithText(auth.getString(R.string.next))) }

		// A password under four characters is caught on the screen.
		auth.type(passwordField, "12")
		next()
		assertTrue(auth.shownTexts().toString(), auth.getString(R.string.password_is_small) in auth.shownTexts())

		// A wrong password: the stand-in refuses it and the screen stays open.
		auth.type(passwordField, "9999")
		assertFalse(auth.getString(R.string.password_is_small) in auth.shownTexts())
		next()
		waitUntil("the stand-in's refusal") { LocalBackend.server.log().any { it.startsWith("PhoneAuthorization -> error 603") } }
		assertFalse(auth.isFinishing)

		// The right password signs in.
		auth.type(passwordField, "1234")
		next()
		waitUntil("the auth screen to finish") { auth.isFinishing }
		assertEquals("100001", savedUserId)
		assertTrue(PribeTorPrefs.token.isNotBlank())
		answerWelcome(welcome, auth)
		assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
	}

}
