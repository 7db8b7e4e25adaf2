package com.cyrolor.ui.init.onboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.base.FragmentContainerActivity
import com.cyrolor.io.onboard.isOnboardingPassed
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.init.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 2: the onboarding slides the launcher opens on a first start, through to their end. */
@RunWith(AppTestRunner::class)
class OnboardingTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	/** The launcher on a first start (onboarding not yet passed), and the onboarding screen it opens. */
	private fun onboardingFromLauncher(): Activity {
		setOnboardingPassed(false)
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		idle()
		val intent: Intent = shadowOf(splash).nextStartedActivity
		assertEquals(FragmentContainerActivity::class.java.name, intent.component?.className)
		val onboarding = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
		idle()
		return onboarding
	}

	/** The launcher's choice after onboarding closed. */
	private fun launcherChoice(): String? {
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		idle()
		return shadowOf(splash).nextStartedActivity?.component?.className
	}

	@Test
	fun slidesThroughToTheEnd() {
		val onboarding = onboardingFromLauncher()
		val pager = onboarding.findViewById<ViewPager2>(R.id.vpOnboardingPager)
		val next = onboarding.findViewById<View>(R.id.btnNext)
		val skip = onboarding.findViewById<View>(R.id.btnSkipOnboarding)
		val back = onboarding.findViewById<View>(R.id.backButton)
		assertEquals(5, pager.adapter!!.itemCount)
		assertEquals(0, pager.currentItem)
		// "Next" pages on while slides remain; "Back" returns one slide.
		next.performClick(); idle()
		next.performClick(); idle()
		assertEquals(2, pager.currentItem)
		back.performClick(); idle()
		assertEquals(1, pager.currentItem)
		repeat(3) { next.performClick(); idle() }
		assertEquals(4, pager.currentItem)
		// On the last slide "Skip" hides and "Next" finishes.
		assertEquals(View.INVISIBLE, skip.visibility)
		assertFalse(isOnboardingPassed())
		next.performClick(); idle()
		assertTrue(isOnboardingPassed())
		assertTrue(onboarding.isFinishing)
		assertEquals(WelcomeActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
		assertEquals(WelcomeActivity::class.java.name, launcherChoice())
	}

	@Test
	fun skipOrSignInLinkEndsOnboardingEarly() {
		// "Skip" on the first slide.
		var onboarding = onboardingFromLauncher()
		onboarding.findViewById<View>(R.id.btnSkipOnboarding).performClick(); idle()
		assertTrue(isOnboardingPassed())
		assertEquals(WelcomeActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)

		// "Have an account? Sign in": the link in the text, from a fresh first start.
		onboarding = onboardingFromLauncher()
		val haveAccount = onboarding.findViewById<TextView>(R.id.haveAccountTextView)
		val text = haveAccount.text as Spanned
		val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
		assertEquals(onboarding.getString(R.string.signIn), text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
		link.onClick(haveAccount); idle()
		assertTrue(isOnboardingPassed())
		assertTrue(onboarding.isFinishing)
		assertEquals(WelcomeActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
	}

}
