/*
 * Checks the welcome screen that the launcher opens for a signed-out user. Robolectric builds each
 * activity from the intent the previous one recorded, and the main looper is idled after each step
 * so posted work runs before the asserts. welcomeFromLauncher sets both onboarding flags first, so
 * that the splash screen picks welcome. Skipping should mark the welcome step passed and open
 * main. Backing out of auth should leave the step unpassed and start nothing.
 */
package com.cyrolor.ui.init.auth

import com.cyrolor.texts
import android.app.Activity
import android.os.Looper
import android.view.View
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.io.onboard.isWelcomeScreenPassed
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.ui.init.splash.SplashActivity
import com.cyrolor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 3: the welcome screen the launcher opens for a signed-out user: log in, or skip as a guest. */
@RunWith(AppTestRunner::class)
class EntryScreensTest {

	companion object {
		/**
		 * Reading LocalBackend.server once, before any test of the class, makes the backend exist
		 * for all of them.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun welcomeShowsItsContent() {
		val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
		// Runs the work posted during creation, so the content view is filled before its texts are
		// read.
		shadowOf(Looper.getMainLooper()).idle()
		val welcomeTexts = texts(welcome.findViewById<View>(android.R.id.content))
		assertTrue(welcomeTexts.toString(), welcomeTexts.containsAll(listOf(
			welcome.getString(R.string.welcome), welcome.getString(R.string.Intro_login), welcome.getString(R.string.skip)
		)))
	}

	/** The launcher once onboarding is passed, and the welcome screen it opens. */
	private fun welcomeFromLauncher(): Activity {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(false)
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		// The splash screen's start is only recorded, so the welcome screen is built from that
		// recorded intent.
		val intent = shadowOf(splash).nextStartedActivity
		assertEquals(WelcomeActivity::class.java.name, intent.component?.className)
		val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		return welcome
	}

	@Test
	fun skipAsGuestOpensMain() {
		val welcome = welcomeFromLauncher()
		assertFalse(isWelcomeScreenPassed())
		click(welcome.window.decorView, welcome.getString(R.string.skip))
		// Skip must set this flag as well as finish: the second splash start below relies on it to
		// go straight to main.
		assertTrue(isWelcomeScreenPassed())
		assertTrue(welcome.isFinishing)
		assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
		// The next start goes straight to main, as a guest.
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
	}

	@Test
	fun logInOpensAuthAndBackReturnsToWelcome() {
		val welcome = welcomeFromLauncher()
		click(welcome.window.decorView, welcome.getString(R.string.Intro_login))
		val started = shadowOf(welcome).nextStartedActivityForResult
		assertEquals(AuthActivity::class.java.name, started.intent.component?.className)
		// Clears welcome's recorded starts, so the assertNull at the end sees only what happens
		// after auth answers.
		shadowOf(welcome).clearNextStartedActivities()
		// Back on the auth screen's phone step cancels: welcome stays, nothing else opens.
		val auth = Robolectric.buildActivity(AuthActivity::class.java, started.intent).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		@Suppress("DEPRECATION") auth.onBackPressed()
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(auth.isFinishing)
		assertEquals("Canceled", shadowOf(auth).resultIntent.getStringExtra("status"))
		// Robolectric passes no results between these activities by itself, so auth's result
		// intent is handed to welcome explicitly.
		shadowOf(welcome).receiveResult(started.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
		shadowOf(Looper.getMainLooper()).idle()
		assertFalse(welcome.isFinishing)
		// Cancelling must leave the flag unset, unlike Skip.
		assertFalse(isWelcomeScreenPassed())
		assertNull(shadowOf(welcome).nextStartedActivity)
	}

}
