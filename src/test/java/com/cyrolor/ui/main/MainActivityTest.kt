package com.cyrolor.ui.main

import com.cyrolor.texts
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job: the main screen: its bottom bar tabs and the home dashboard, for a guest. */
@RunWith(AppTestRunner::class)
class MainActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun openedMainTexts(expected: List<String>): List<String> {
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val end = System.currentTimeMillis() + 8000
		var texts = texts(main.findViewById<View>(android.R.id.content))
		while (System.currentTimeMillis() < end && !texts.containsAll(expected)) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(50)
			texts = texts(main.findViewById<View>(android.R.id.content))
		}
		return texts
	}

	@Test
	fun tabsAndDashboard() {
		// The launcher opens the main screen once onboarding and the welcome screen are passed.
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		val guestExpected = listOf("Головна", "Каталог", "Акції", "Кошик", "Оберіть адресу доставки")
		val guest = openedMainTexts(guestExpected)
		assertTrue(guest.toString(), guest.containsAll(guestExpected))
	}

}
