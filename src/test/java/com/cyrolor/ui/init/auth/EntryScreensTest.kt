package com.cyrolor.ui.init.auth

import com.cyrolor.texts
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job: the entry screens for a signed-out user: the welcome screen. */
@RunWith(AppTestRunner::class)
class EntryScreensTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun welcomeShowsItsContent() {
		val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		val welcomeTexts = texts(welcome.findViewById<View>(android.R.id.content))
		assertTrue(welcomeTexts.toString(), welcomeTexts.containsAll(listOf(
			welcome.getString(R.string.welcome), welcome.getString(R.string.Intro_login), welcome.getString(R.string.skip)
		)))
	}

}
