package com.cyrolor.ui.flows.office

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.textView
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletActivity
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID
import pribetor.common.ui.selector.selectregion.SelectRegionActivity

/** Job 50 (issue 22): an office address is requested through the form, as an electronic appeal to the backend. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [OfficeRequestTest.AppInstanceId::class])
class OfficeRequestTest {

	/**
	 * Google Play services' measurement service, which Robolectric lacks: without it FirebaseAnalytics waits 120 s and
	 * gives no app instance id, and the form (which sends that id) reports a server error. One id per run, as per install.
	 */
	@Implements(FirebaseAnalytics::class)
	class AppInstanceId {
		@Implementation fun getAppInstanceId(): Task<String> = Tasks.forResult(id)
		companion object { val id = UUID.randomUUID().toString().replace("-", "") }
	}

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val Activity.root: View get() = window.decorView

	private fun appeals() = LocalBackend.server.log().filter { it.startsWith("POST CreateElectronicAppeal ") }

	/** The activity [from] started, opened with its intent; the intent is kept to answer [from] with the result. */
	private fun <T : Activity> opened(from: Activity, type: Class<T>): Pair<T, Intent> {
		val started = shadowOf(from).nextStartedActivityForResult.intent
		assertEquals(type.name, started.component?.className)
		return Robolectric.buildActivity(type, started).setup().get() to started
	}

	/** A selector's choice of [item], handed back to [form] as Android returns a result. */
	private fun <T : Activity> choose(form: Activity, selector: Class<T>, item: String) {
		val (screen, request) = opened(form, selector)
		click(screen.root, item)
		assertTrue("$item not chosen", waitUntil { screen.isFinishing })
		shadowOf(form).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
	}

	/** Types [text] into the field labelled [label], as the keyboard does. */
	private fun type(root: View, label: String, text: String) {
		val field = generateSequence(textView(root, label) as View?) { it.parent as? View }
			.firstNotNullOf { (it as? ViewGroup)?.let(::editText) }
		field.requestFocus()
		field.setText(text)
		waitUntil { true }
	}

	/** How many shown views under [root] show [text]. */
	private fun shownCount(root: View, text: String): Int = when (root) {
		is android.widget.TextView -> if (root.isShown && root.text?.toString() == text) 1 else 0
		is ViewGroup -> (0 until root.childCount).sumOf { shownCount(root.getChildAt(it), text) }
		else -> 0
	}

	private fun editText(view: View): EditText? = when (view) {
		is EditText -> view
		is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
		else -> null
	}

	@Test
	fun officeRequestReachesTheBackendAndTheFormClosesWithSuccess() {
		signInWithHomeOutlet()
		// The profile's address list, its add button, then "Office" and "Next" on the address-type screen.
		val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
		assertTrue(waitUntil { profile.findViewById<View>(R.id.btnDeliveryAddresses) != null })
		profile.findViewById<View>(R.id.btnDeliveryAddresses).performClick()
		assertTrue(waitUntil { profile.findViewById<View>(R.id.btnAddNewAddress)?.isShown == true })
		profile.findViewById<View>(R.id.btnAddNewAddress).performClick()
		val create = shadowOf(profile).nextStartedActivityForResult.intent.let {
			@Suppress("UNCHECKED_CAST") // the address-type screen is internal to the app
			Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
		}
		click(create.root, create.getString(R.string.officeOutlet).uppercase())
		click(create.root, create.getString(R.string.next))
		val (form, request) = opened(create, CreateOfficeOutletActivity::class.java)

		// The form as the user fills it: payment type, region from its selector (its main city comes with it), contact, company.
		click(form.root, form.getString(R.string.cash).uppercase())
		click(form.root, form.getString(R.string.region))
		choose(form, SelectRegionActivity::class.java, "Київська")
		assertTrue(texts(form.root).toString(), waitUntil { texts(form.root).containsAll(listOf("Київська", "Київ")) })
		type(form.root, form.getString(R.string.fullName), "Петренко Олена Іванівна")
		type(form.root, form.getString(R.string.phoneNumber), "+380671112233")
		type(form.root, form.getString(R.string.companyName), "Кава & Ко")
		val before = appeals().size
		click(form.root, form.getString(R.string.confirm))

		// The appeal reaches the stand-in, stored for the signed-in user, with the form's values in its HTML.
		assertTrue(waitUntil { appeals().size == before + 1 })
		val sent = appeals().last()
		listOf("Заповнена форма юридичної особи", "Офіс", "Київська", "Київ<", "Петренко Олена Іванівна",
			"0671112233", "Кава &amp; Ко", "Готівкова").forEach { assertTrue("$it not in $sent", sent.contains(it)) }
		assertFalse(sent, sent.contains("+380671112233"))
		// The analytics id read once: the same in the HTML body and in AnalyticsData.
		assertTrue(sent, sent.contains(AppInstanceId.id + "</span>") && sent.contains("\"client_id\":\"" + AppInstanceId.id + "\""))
		assertTrue(LocalBackend.server.log().any { it.matches(Regex("appeal A\\d+ \\(ElectronicAppeal\\) from 0501234567")) })

		// The success popup names the company; confirming it closes the form with its "Success" result.
		val congrats = form.getString(R.string.congrats) + "!"
		assertTrue(texts(form.root).toString(), waitUntil { texts(form.root).any { it == congrats } })
		assertTrue(texts(form.root).any { it.contains("«Кава & Ко»") })
		click(form.root, form.getString(R.string.iConfirm))
		assertTrue("the form did not close", waitUntil { form.isFinishing })
		val result = shadowOf(form).resultIntent
		assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
		assertEquals("Success", result.getStringExtra("directive"))
		shadowOf(create).receiveResult(request, shadowOf(form).resultCode, result)
		waitUntil { true }
	}

	@Test
	fun aMissingCompanyNameIsRefusedBeforeAnythingIsSent() {
		signInWithHomeOutlet()
		val form = Robolectric.buildActivity(CreateOfficeOutletActivity::class.java).setup().get()
		click(form.root, form.getString(R.string.nonCash).uppercase())
		click(form.root, form.getString(R.string.region))
		choose(form, SelectRegionActivity::class.java, "Львівська")
		type(form.root, form.getString(R.string.fullName), "Петренко Олена Іванівна")
		type(form.root, form.getString(R.string.phoneNumber), "+380671112233")
		val before = appeals().size
		click(form.root, form.getString(R.string.confirm))

		// Only the empty company name is marked; nothing is sent and the form stays open.
		val empty = form.getString(R.string.fieldCannotBeEmpty)
		assertTrue(texts(form.root).toString(), waitUntil { shownCount(form.root, empty) == 1 })
		assertTrue(texts(form.root).containsAll(listOf("Львівська", "Львів")))
		assertEquals(before, appeals().size)
		assertFalse(form.isFinishing)

		// Typing the name clears its mark, and the request goes out with the non-cash payment type.
		type(form.root, form.getString(R.string.companyName), "Пекарня")
		assertTrue(waitUntil { shownCount(form.root, empty) == 0 })
		click(form.root, form.getString(R.string.confirm))
		assertTrue(waitUntil { appeals().size == before + 1 })
		assertTrue(appeals().last().contains("Безготівкова"))
	}

}
