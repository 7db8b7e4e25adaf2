package com.cyrolor.ui.questionnaire

import android.view.View
import android.widget.CompoundButton
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.questionnaire.getQuestionnaire
import com.cyrolor.model.questionnaire.Questionnaire.Communication
import com.cyrolor.model.questionnaire.Questionnaire.WaterUsage
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.profile.currentScreen
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.profile.openProfile
import com.cyrolor.ui.profile.openStarted
import org.junit.Assert.assertEquals
import com.cyrolor.waitUntil
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Job 46: the client questionnaire filled in from the profile, saved on the stand-in and read back. */
@RunWith(AppTestRunner::class)
class QuestionnaireTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun saveRequests() = LocalBackend.server.log().filter { it.contains("CreateOutletAnket") }

	/** A box ticked by the user's finger (the screen ignores boxes set while it renders). */
	private fun QuestionnaireActivity.tick(id: Int) {
		val box = findViewById<CompoundButton>(id)
		box.isPressed = true
		box.performClick()
		box.isPressed = false
	}

	@Test
	fun fillSaveAndReadBack() {
		val outlet = signInWithHomeOutlet()
		val profile = openProfile()
		(profile.currentScreen as ProfileMainFragment).requireView().findViewById<View>(R.id.btnClientQuestionnaire).performClick()
		val screen = profile.openStarted(QuestionnaireActivity::class.java)
		assertTrue("the saved questionnaire", waitUntil { screen.viewModel.questionnaireLiveData.value != null })
		assertEquals(null, screen.viewModel.questionnaireLiveData.value!!.birthday)

		// Each required part missing in turn: refused with its warning, nothing sent.
		val saveButton = screen.findViewById<View>(R.id.btnSave)
		// The button takes one tap per second (later ones are dropped), so each tap waits that out.
		val save = object { fun performClick() { Thread.sleep(1100); saveButton.performClick(); shadowOf(Looper.getMainLooper()).idle() } }
		save.performClick()
		screen.viewModel.setClientBirthday(12, 4, 1990)
		assertEquals("12.05.1990", screen.findViewById<android.widget.TextView>(R.id.etBirthday).text.toString())
		save.performClick()
		screen.tick(R.id.cbDrink)
		screen.tick(R.id.cbForCooking)
		save.performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(saveRequests().toString(), saveRequests().isEmpty())

		screen.tick(R.id.cbViber)
		screen.findViewById<View>(R.id.btnAddFamilyCount).performClick()
		// The children's count and its "−"/"+" show only once the user says there are children.
		assertTrue(!screen.findViewById<View>(R.id.btnAddChildrenCount).isShown)
		screen.tick(R.id.cbHasChildrenYES)
		assertTrue(screen.findViewById<View>(R.id.btnAddChildrenCount).isShown)
		assertEquals("1", screen.findViewById<android.widget.TextView>(R.id.tvChildrenCount).text.toString())
		assertEquals("2", screen.findViewById<android.widget.TextView>(R.id.tvFamilyCount).text.toString())
		save.performClick()
		assertTrue("the saved notice", waitUntil { saveRequests().size == 1 && ShadowDialog.getLatestDialog()?.isShowing == true })

		// Read back from the stand-in, as the screen loads it next time.
		val saved = offMain { getQuestionnaire() }
		assertEquals("12.05.1990", saved.birthday)
		assertEquals(setOf(WaterUsage.DRINK, WaterUsage.COOKING), saved.waterUsage)
		assertEquals(setOf(Communication.VIBER), saved.communications)
		assertEquals(2, saved.familyCount)
		assertTrue(saved.hasChildren)
		assertEquals(1, saved.children.size)
		assertTrue(saveRequests().single().contains("OUTLET_ID=\"${outlet.outletId}\""))
	}

}
