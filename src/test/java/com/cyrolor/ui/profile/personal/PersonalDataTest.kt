/*
 * Tests editing the user's name and then e-mail from the profile's personal data screen. The test
 * opens each editor by tapping the shown value. It checks that bad input starts no save task and
 * sends no EditAccountInfo request. Good input sends one request, is stored locally, closes the
 * editor and shows on the personal screen after it is paused and resumed. The server log is never
 * cleared, so request counts build up in order: the name's request first, then the e-mail's.
 */
package com.cyrolor.ui.profile.personal

import android.app.Activity
import android.view.View
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.ui.profile.currentScreen
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.profile.openProfile
import com.cyrolor.ui.profile.openStarted
import com.cyrolor.ui.profile.personal.email.EditEmailActivity
import com.cyrolor.ui.profile.personal.email.EditEmailViewController
import com.cyrolor.ui.profile.personal.name.EditNameActivity
import com.cyrolor.ui.profile.personal.name.EditNameViewController
import com.cyrolor.ui.profile.startedController
import com.cyrolor.ui.profile.typeText
import com.cyrolor.ui.profile.viewControllerOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.cyrolor.click
import com.cyrolor.waitUntil
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 43 and 44: the user's name, e-mail and phone number, edited from the profile. */
@RunWith(AppTestRunner::class)
class PersonalDataTest {

	companion object {
		/**
		 * Reads LocalBackend.server once before any test, so whatever its first access does
		 * happens before sign-in.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/**
	 * A getter, so each use reads LocalBackend.server again rather than keeping a copy.
	 */
	private val server get() = LocalBackend.server

	/** The window's root view, where the ic screens take touches. */
	private val Activity.touchRoot: View get() = window.decorView

	/**
	 * Scans the whole log each call, so the result grows as the test goes on: empty, then one
	 * request, then two.
	 */
	private fun editRequests() = server.log().filter { it.contains("EditAccountInfo") }

	/** The profile's personal data screen, opened by its button. */
	private fun openPersonalData() = openProfile().let { profile ->
		(profile.currentScreen as ProfileMainFragment).requireView().findViewById<View>(R.id.btnPersonalData).performClick()
		// Returns the controller rather than the activity so the test can later pause and resume
		// the personal screen.
		profile.startedController(PersonalDataActivity::class.java)
	}

	/** Job 43: a blank name and a malformed e-mail are refused on the spot; good ones are saved on the stand-in and shown. */
	@Test
	fun editNameAndEmail() {
		signInWithHomeOutlet()
		val personalController = openPersonalData()
		val personal = personalController.get()
		// The starting values come from the account that signInWithHomeOutlet signs in.
		assertTrue(texts(personal.findViewById<View>(android.R.id.content)).containsAll(listOf("Олена Коваленко", "olena@example.com")))

		click(personal.touchRoot, "Олена Коваленко")
		val editName = personal.openStarted(EditNameActivity::class.java)
		val nameController = editName.viewControllerOf<EditNameViewController>()
		val confirm = editName.getString(R.string.confirm)
		// Both an empty and a spaces-only name; checking fullName first shows the text reached the
		// controller, so a null saveTask means refusal, not lost input.
		for (blank in listOf("", "   ")) {
			editName.typeText(blank)
			assertEquals(blank, nameController.fullName)
			click(editName.touchRoot, confirm)
			assertNull(nameController.saveTask)
		}
		// The refusals above must not have reached the server at all.
		assertTrue(editRequests().toString(), editRequests().isEmpty())
		editName.typeText("Олена Петренко")
		click(editName.touchRoot, confirm)
		assertTrue("the name saved", waitUntil { editName.isFinishing })
		// single() also fails if more than one request was logged.
		assertTrue(editRequests().toString(), editRequests().single().contains("FIO=\"Олена Петренко\""))
		assertEquals("Олена Петренко", savedFullName)

		// Back on the personal data screen: the new name is shown.
		personalController.pause().resume()
		assertTrue("the new name shown", waitUntil { texts(personal.findViewById<View>(android.R.id.content)).contains("Олена Петренко") })

		click(personal.touchRoot, "olena@example.com")
		val editEmail = personal.openStarted(EditEmailActivity::class.java)
		val emailController = editEmail.viewControllerOf<EditEmailViewController>()
		// Cases: empty, no "@", nothing after "@", and a space inside.
		for (malformed in listOf("", "olena", "olena@", "olena example@com")) {
			editEmail.typeText(malformed)
			click(editEmail.touchRoot, confirm)
			assertNull(malformed, emailController.saveTask)
		}
		// Still only the name's request from earlier.
		assertEquals(1, editRequests().size)
		editEmail.typeText("olena.p@example.com")
		click(editEmail.touchRoot, confirm)
		assertTrue("the e-mail saved", waitUntil { editEmail.isFinishing })
		assertTrue(editRequests().toString(), editRequests().last().contains("EMAIL=\"olena.p@example.com\""))
		// The e-mail edit keeps the name the user has.
		assertTrue(editRequests().last().contains("FIO=\"Олена Петренко\""))
		// The new e-mail must also be stored locally, as the name was.
		assertEquals("olena.p@example.com", savedEmail)
		personalController.pause().resume()
		assertTrue("the new e-mail shown", waitUntil { texts(personal.findViewById<View>(android.R.id.content)).contains("olena.p@example.com") })
	}

}
