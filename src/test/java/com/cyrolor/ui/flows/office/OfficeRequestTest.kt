package com.cyrolor.ui.flows.office

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.ui.flows.decor
import com.cyrolor.ui.flows.fill
import com.cyrolor.ui.flows.openCreateOutlet
import com.cyrolor.ui.flows.startedScreen
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletActivity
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

/** Job 50: an office address is requested through the form, as an electronic appeal to the backend. */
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

	private fun appeals() = LocalBackend.server.log().filter { it.startsWith("POST CreateElectronicAppeal ") }

	/** How many shown views under [root] show [text]. */
	private fun shownCount(root: View, text: String): Int = when (root) {
		is android.widget.TextView -> if (root.isShown && root.text?.toString() == text) 1 else 0
		is ViewGroup -> (0 until root.childCount).sumOf { shownCount(root.getChildAt(it), text) }
		else -> 0
	}

	@Test
	fun officeRequestReachesTheBackendAndTheFormClosesWithSuccess() {
		signInWithHomeOutlet()
		// The profile's address list, its add button, then "Office" and "Next" on the address-type screen.
		val create = openCreateOutlet()
		click(create.decor, create.getString(R.string.officeOutlet).uppercase())
		click(create.decor, create.getString(R.string.next))
		val form = startedScreen(create, CreateOfficeOutletActivity::class.java.name) { form ->
			// The form as the user fills it: payment type, region from its selector (its main city comes with it), contact, company.
			click(form.decor, form.getString(R.string.cash).uppercase())
			click(form.decor, form.getString(R.string.region))
			startedScreen(form, SelectRegionActivity::class.java.name) { click(it.decor, "Київська") }
			assertTrue(texts(form.decor).toString(), waitUntil { texts(form.decor).containsAll(listOf("Київська", "Київ")) })
			fill(form, form.getString(R.string.fullName), "Петренко Олена Іванівна")
			fill(form, form.getString(R.string.phoneNumber), "+380671112233")
			fill(form, form.getString(R.string.companyName), "Кава & Ко")
			val before = appeals().size
			click(form.decor, form.getString(R.string.confirm))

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
			assertTrue(texts(form.decor).toString(), waitUntil { texts(form.decor).any { it == congrats } })
			assertTrue(texts(form.decor).any { it.contains("«Кава & Ко»") })
			click(form.decor, form.getString(R.string.iConfirm))
		}
		assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
		assertEquals("Success", shadowOf(form).resultIntent.getStringExtra("directive"))
	}

	@Test
	fun aMissingCompanyNameIsRefusedBeforeAnythingIsSent() {
		signInWithHomeOutlet()
		val form = Robolectric.buildActivity(CreateOfficeOutletActivity::class.java).setup().get()
		click(form.decor, form.getString(R.string.nonCash).uppercase())
		click(form.decor, form.getString(R.string.region))
		startedScreen(form, SelectRegionActivity::class.java.name) { click(it.decor, "Львівська") }
		fill(form, form.getString(R.string.fullName), "Петренко Олена Іванівна")
		fill(form, form.getString(R.string.phoneNumber), "+380671112233")
		val before = appeals().size
		click(form.decor, form.getString(R.string.confirm))

		// Only the empty company name is marked; nothing is sent and the form stays open.
		val empty = form.getString(R.string.fieldCannotBeEmpty)
		assertTrue(texts(form.decor).toString(), waitUntil { shownCount(form.decor, empty) == 1 })
		assertTrue(texts(form.decor).containsAll(listOf("Львівська", "Львів")))
		assertEquals(before, appeals().size)
		assertFalse(form.isFinishing)

		// Typing the name clears its mark, and the request goes out with the non-cash payment type.
		fill(form, form.getString(R.string.companyName), "Пекарня")
		assertTrue(waitUntil { shownCount(form.decor, empty) == 0 })
		click(form.decor, form.getString(R.string.confirm))
		assertTrue(waitUntil { appeals().size == before + 1 })
		assertTrue(appeals().last().contains("Безготівкова"))
	}

}
