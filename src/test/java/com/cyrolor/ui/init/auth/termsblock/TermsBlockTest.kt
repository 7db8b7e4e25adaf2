package com.cyrolor.ui.init.auth.termsblock

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.init.auth.terms.PolicyActivity
import com.cyrolor.ui.init.inputFields
import com.cyrolor.ui.init.shownTexts
import com.cyrolor.textView
import com.cyrolor.ui.init.tapAt
import com.cyrolor.ui.init.type
import com.cyrolor.waitUntil
import ic.gui.dim.dp.screenDensityFactor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Job 6: the sign-in terms block on the auth screen (RTDB policyV2/config registration texts and fishka/isFishkaEnabled):
 * its links open the policy page, and sign-in waits for the terms to be accepted.
 */
@RunWith(AppTestRunner::class)
class TermsBlockTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
		const val TERMS = "Реєструючись, я приймаю Правила користування та Політику конфіденційності."
		const val FISHKA = "Я погоджуюся з умовами програми лояльності."
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun authWithTerms(): Activity {
		val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
		assertTrue("the terms texts", waitUntil { auth.shownTexts().containsAll(listOf(TERMS, FISHKA)) })
		return auth
	}

	@Test
	fun termsLinksOpenThePolicyPage() {
		val auth = authWithTerms()
		val termsText = textView(auth.window.decorView, TERMS)!!
		val spanned = termsText.text as Spanned
		val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
			.sortedBy { spanned.getSpanStart(it) }
		assertEquals(listOf("Правила користування", "Політику конфіденційності"),
			links.map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() })

		links[1].onClick(termsText); idle()
		val policyIntent = shadowOf(auth).nextStartedActivity
		assertEquals(PolicyActivity::class.java.name, policyIntent.component?.className)
		assertEquals("Політика конфіденційності", policyIntent.getStringExtra("title"))
		assertEquals("http://127.0.0.1/privacy", policyIntent.getStringExtra("url"))

		// The policy page shows the linked page (Robolectric's WebView records what it was asked to load).
		val policy = Robolectric.buildActivity(PolicyActivity::class.java, policyIntent).setup().get()
		idle()
		val webView = allWebViews((policy as Activity).window.decorView).single()
		assertEquals("http://127.0.0.1/privacy", shadowOf(webView).lastLoadedUrl)

		// The loyalty programme's link beside its checkbox.
		val fishkaText = textView(auth.window.decorView, FISHKA)!!
		val fishka = fishkaText.text as Spanned
		fishka.getSpans(0, fishka.length, ClickableSpan::class.java).single().onClick(fishkaText); idle()
		assertEquals("http://127.0.0.1/loyalty", shadowOf(auth).nextStartedActivity.getStringExtra("url"))
	}

	@Test
	fun signInWaitsForBothTicks() {
		val auth = authWithTerms()
		auth.type(auth.inputFields().first(), "0501234567")
		val smsSent = { LocalBackend.server.log().count { it.startsWith("SMS to 0501234567:") } }
		val sentBefore = smsSent()
		val submit = { click(auth.window.decorView, auth.getString(R.string.sent_sms_code)) }

		// Unticking the terms makes the button inactive: no code is requested.
		tapCheckboxOf(auth, textView(auth.window.decorView, TERMS)!!)
		submit()
		waitAWhile()
		assertEquals(sentBefore, smsSent())

		// Ticked again, but the loyalty terms unticked: still nothing.
		tapCheckboxOf(auth, textView(auth.window.decorView, TERMS)!!)
		tapCheckboxOf(auth, textView(auth.window.decorView, FISHKA)!!)
		submit()
		waitAWhile()
		assertEquals(sentBefore, smsSent())

		// Both ticked: the code is requested and the code step opens.
		tapCheckboxOf(auth, textView(auth.window.decorView, FISHKA)!!)
		submit()
		assertTrue("the SMS code step", waitUntil { auth.shownTexts().contains(auth.getString(R.string.next)) })
		assertEquals(sentBefore + 1, smsSent())
	}

	/** The checkbox sits left of its text, centred on the row: an 18 dp box, then an 18 dp gap. */
	private fun tapCheckboxOf(activity: Activity, text: TextView) {
		val location = IntArray(2).also(text::getLocationInWindow)
		activity.tapAt(location[0] - 27 * screenDensityFactor, location[1] + text.height / 2f)
	}

	private fun waitAWhile() = repeat(30) { idle(); Thread.sleep(10) }

	private fun allWebViews(view: android.view.View): List<android.webkit.WebView> = when (view) {
		is android.webkit.WebView -> listOf(view)
		is android.view.ViewGroup -> (0 until view.childCount).flatMap { allWebViews(view.getChildAt(it)) }
		else -> emptyList()
	}

}
