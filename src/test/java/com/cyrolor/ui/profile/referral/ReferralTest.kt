package com.cyrolor.ui.profile.referral

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.flows.ProfileNav
import com.cyrolor.ui.flows.textsShowing
import com.cyrolor.settleUntil
import com.cyrolor.ui.profile.referral.active.FragmentReferralProgramActiveUser
import com.cyrolor.ui.profile.referral.active.history.ReferralHistoryFragment
import com.cyrolor.ui.profile.referral.fresh.FragmentReferralProgramNewUser
import com.cyrolor.ui.profile.referral.inactive.FragmentReferralProgramInactiveUser
import com.google.android.material.textfield.TextInputLayout
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job 61: the referral program from the profile, in each state the user's outlets give. */
@RunWith(AppTestRunner::class)
class ReferralTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun signIn(phone: String, password: String) {
		clearOutletsCache()
		offMain { loginWithPassword(phone, password) }
		PribeTorPrefs.putOutlet(offMain { getOutlets() }.copyToKotlinMutableList().first())
	}

	/** Taps the link [link] inside the text [id] of [root]. */
	private fun tapLink(root: View, id: Int, link: String) {
		val text = root.findViewById<TextView>(id)
		val spanned = text.text as Spanned
		val span = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
			.firstOrNull { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == link }
			?: throw AssertionError("no link \"$link\" in \"$spanned\"")
		span.onClick(text)
	}

	@Test
	fun activeUserBalanceShareHistoryAndRules() {
		run { clearOutletsCache(); signInWithHomeOutlet() }
		val profile = ProfileNav.start()
		// The home outlet has an order, so the program is active for this user.
		val active = profile.open<FragmentReferralProgramActiveUser>(R.id.tv_referral_program)
		val view = active.requireView()
		textsShowing({ view }, "100 балів", "OLENA100")

		// Sharing: the chooser's text and the SMS carry the link with the user's code.
		while (shadowOf(profile.activity).nextStartedActivity != null) Unit
		view.findViewById<View>(R.id.iv_share_more).performClick()
		val share = shadowOf(profile.activity).nextStartedActivity
		assertEquals(Intent.ACTION_SEND, share.action)
		val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
		assertTrue(text, text.contains("referral=OLENA100") && text.endsWith("Мій промокод: OLENA100"))
		view.findViewById<View>(R.id.btn_invite_friends).performClick()
		val sms = shadowOf(profile.activity).nextStartedActivity
		assertEquals("sms:", sms.dataString)
		assertEquals(text, sms.getStringExtra("sms_body"))

		// The history of points.
		val history = profile.open<ReferralHistoryFragment>(R.id.tv_referral_history)
		textsShowing({ history.requireView() }, "Бали за запрошеного друга")
		profile.navController.popBackStack()
		assertTrue(settleUntil { (profile.screenOrNull as? FragmentReferralProgramActiveUser)?.isResumed == true })

		// The rules page, from the link in the conditions.
		tapLink(profile.screen.requireView(), R.id.tv_invite_friend_and_give_cashback_info_and_link, "Детальні умови")
		assertTrue(settleUntil { profile.screenOrNull is ReferralRulesFragment })
		val web = profile.screen.requireView().findViewById<WebView>(R.id.web_view)
		assertEquals("https://store.example/app-terms/referral/", shadowOf(web).lastLoadedUrl)
	}

	@Test
	fun newUserEntersACode() {
		// A user whose only home outlet has no orders yet.
		signIn("0671110001", "1111")
		val profile = ProfileNav.start()
		val fresh = profile.open<FragmentReferralProgramNewUser>(R.id.tv_referral_program)
		val view = fresh.requireView()
		textsShowing({ view }, "Маєте промокод друга?")
		val code = view.findViewById<EditText>(R.id.et_code)
		val error = view.findViewById<TextInputLayout>(R.id.til_code)

		// Unknown codes, and the user's own code, are refused.
		for (wrong in listOf("NOSUCH1", "TARAS50")) {
			code.setText(wrong)
			view.findViewById<View>(R.id.btn_apply_code).performClick()
			assertTrue(wrong, settleUntil { error.error?.toString() == "Недійсний код" })
			error.error = ""
			settleUntil(400) { false }
		}
		assertEquals(null, PribeTorPrefs.getMyPromoCode())

		// A friend's code is accepted and kept for the first order.
		code.setText("OLENA100")
		view.findViewById<View>(R.id.btn_apply_code).performClick()
		assertTrue(settleUntil { PribeTorPrefs.getMyPromoCode() == "OLENA100" })
		assertEquals("", error.error?.toString() ?: "")

		// The rules page opens from the link in the text.
		tapLink(view, R.id.tv_your_friend_send_promocode_and_link, "Умови програми")
		assertTrue(settleUntil { profile.screenOrNull is ReferralRulesFragment })
	}

	@Test
	fun officeOnlyUserSeesTheProgramUnavailable() {
		// Offices take no part: the outlets' referral state is INACTIVE, shown with the "disabled" texts.
		signIn("0671110002", "2222")
		val profile = ProfileNav.start()
		val inactive = profile.open<FragmentReferralProgramInactiveUser>(R.id.tv_referral_program)
		textsShowing({ inactive.requireView() }, "Програма недоступна", "Реферальна програма зараз недоступна для вашої адреси.")
	}

}
