package com.cyrolor.ui.profile.fishka

import android.view.View
import android.widget.CheckBox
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
import com.cyrolor.settleUntil
import com.cyrolor.ui.profile.fishka.detail.FishkaFragment
import com.cyrolor.ui.profile.fishka.registration.RegistrationFishkaFragment
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** Job 59: the Fishka card's status and points from the stand-in, and registering a card. */
@RunWith(AppTestRunner::class)
class FishkaTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
	private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

	@Test
	fun registeredCardShowsNumberAndPoints() {
		run { clearOutletsCache(); signInWithHomeOutlet() }
		val profile = ProfileNav.start()
		val fishka = profile.open<FishkaFragment>(R.id.btnFishka).requireView()
		assertTrue(settleUntil { fishka.shown(R.id.containerFishkaCard) && fishka.text(R.id.tvFishkaNumber).isNotEmpty() })
		assertEquals("2200000000017", fishka.text(R.id.tvFishkaNumber))
		assertTrue(fishka.text(R.id.tvFishkaBalance), fishka.text(R.id.tvFishkaBalance).matches(Regex("\\d+ балів")))
		assertTrue(!fishka.shown(R.id.containerTakeCard))
		// The card's owner is not offered to register one.
		assertTrue(!fishka.findViewById<View>(R.id.btnRegistrationFishka).isShown)
	}

	@Test
	fun registerACard() {
		// A user with no card yet, at a Kyiv home address (Fishka works in that branch).
		clearOutletsCache()
		offMain { loginWithPassword("0671110001", "1111") }
		PribeTorPrefs.putOutlet(offMain { getOutlets() }.copyToKotlinMutableList().first { it.street.contains("Васильківська") })
		val profile = ProfileNav.start()
		val fishka = profile.open<FishkaFragment>(R.id.btnFishka).requireView()
		assertTrue(settleUntil { fishka.shown(R.id.containerTakeCard) && !fishka.shown(R.id.containerFishkaCard) })
		assertTrue(!fishka.findViewById<View>(R.id.tvFishkaNumber).isShown)

		val form = profile.open<RegistrationFishkaFragment>(R.id.btnRegistrationFishka)
		val view = form.requireView()
		// The name comes from the account; no birthday yet: refused, with the birthday marked.
		assertEquals("Тарас", view.findViewById<EditText>(R.id.etFirstName).text.toString())
		view.findViewById<CheckBox>(R.id.cbAccept).isChecked = true
		view.findViewById<View>(R.id.btnRegistrationFishka).performClick()
		assertTrue(settleUntil { view.shown(R.id.tvErrorBirthday) })
		assertTrue(profile.screen is RegistrationFishkaFragment)

		// The birthday as the calendar sheet hands it over; an empty last name is refused next.
		form.viewModel.setBirthday(12, 4, 1990)
		view.findViewById<EditText>(R.id.etLastName).setText("")
		settleUntil(400) { false }
		view.findViewById<View>(R.id.btnRegistrationFishka).performClick()
		assertTrue(settleUntil { view.shown(R.id.tvErrorLastName) })
		assertTrue(!view.shown(R.id.tvErrorBirthday))

		// Without the rules accepted: the warning, and still no card.
		view.findViewById<EditText>(R.id.etLastName).setText("Шевчук")
		view.findViewById<CheckBox>(R.id.cbAccept).isChecked = false
		settleUntil(400) { false }
		view.findViewById<View>(R.id.btnRegistrationFishka).performClick()
		assertTrue(settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
		ShadowDialog.getLatestDialog().dismiss()
		assertTrue(profile.screen is RegistrationFishkaFragment)

		// All given: the stand-in registers the card and the Fishka screen shows it.
		view.findViewById<CheckBox>(R.id.cbAccept).isChecked = true
		settleUntil(400) { false }
		view.findViewById<View>(R.id.btnRegistrationFishka).performClick()
		assertTrue(settleUntil { profile.screen is FishkaFragment })
		val card = profile.screen.requireView()
		assertTrue(settleUntil { card.shown(R.id.containerFishkaCard) && card.text(R.id.tvFishkaNumber).startsWith("22") })
		assertEquals("20 балів", card.text(R.id.tvFishkaBalance))
	}

}
