/*
 * Checks which screen the launcher opens first: each call builds a fresh SplashActivity, runs the
 * main looper's queued work and reads the class of the activity it started. The single test
 * removes one condition at a time, from tech works to onboarding to welcome, so each assertion
 * sees the next branch down.
 */
package com.cyrolor.ui.init.splash

import android.os.Looper
import com.cyrolor.Constants
import com.cyrolor.LocalBackend
import com.cyrolor.base.FragmentContainerActivity
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import com.cyrolor.AppTestRunner
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.Shadows.shadowOf

/** Job 1: the launcher opens tech works, onboarding, welcome or main, in that order of precedence. */
@RunWith(AppTestRunner::class)
class SplashActivityTest {

	companion object {
		/**
		 * Reads the shared local backend before any test builds a launcher.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/**
	 * Returns null when the launcher has started no activity after the looper has been idled.
	 */
	private fun firstScreen(): String? {
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		return shadowOf(splash).nextStartedActivity?.component?.className
	}

	@Test
	fun launcherBranches() {
		val techWork = firebaseDatabase.getReference(Constants.Firebase.REFERENCE_TECHNICAL_WORK)
		techWork.setValue(mapOf("TITLE" to mapOf("UK" to "Технічні роботи", "RU" to "Технические работы")))
		assertEquals(TechnicalWorkActivity::class.java.name, firstScreen())
		// With the tech-works node cleared and onboarding not yet marked passed, the launcher
		// opens the container that hosts onboarding.
		techWork.setValue(null)
		assertEquals(FragmentContainerActivity::class.java.name, firstScreen())
		setOnboardingPassed(true)
		assertEquals(WelcomeActivity::class.java.name, firstScreen())
		setWelcomeScreenPassed(true)
		assertEquals(MainActivity::class.java.name, firstScreen())
	}

}
