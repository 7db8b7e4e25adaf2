package com.cyrolor.ui.flows.create

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.offMain
import com.cyrolor.settleUntil
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.ui.flows.decor
import com.cyrolor.ui.flows.inputs
import com.cyrolor.ui.flows.openCreateOutlet
import com.cyrolor.ui.flows.startedScreen
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.init.type
import com.cyrolor.ui.flows.fill
import com.cyrolor.waitUntil
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.cyrolor.ui.profile.ProfileActivity

/** Job 48: a home address created from the profile through the region, city, street and house selectors. */
@RunWith(AppTestRunner::class)
// A screen tall enough for the whole form and its button, as the user sees them after scrolling.
@Config(qualifiers = "w360dp-h2000dp")
class CreateHomeOutletTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/** Waits until [root] shows texts containing each of [expected]; fails with what it shows otherwise. */
	private fun shows(root: View, vararg expected: String) =
		assertTrue("expected ${expected.toList()} among ${texts(root)}", waitUntil { expected.all { e -> texts(root).any { it.contains(e) } } })

	/** The profile on its address list, as the user opens it: the list loaded, its add button shown. */
	private fun addressList(): ActivityController<ProfileActivity> {
		val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup()
		assertTrue(waitUntil { profile.get().findViewById<View>(R.id.btnDeliveryAddresses) != null })
		profile.get().findViewById<View>(R.id.btnDeliveryAddresses).performClick()
		assertTrue(waitUntil { profile.get().findViewById<View>(R.id.btnAddNewAddress)?.isShown == true })
		return profile
	}

	/** The selector [parent] opened: types [query] into its search and picks the item whose name contains [item]. */
	private fun select(parent: Activity, selector: Class<*>, query: String?, item: String) = startedScreen(parent, selector.name) { screen ->
		if (query != null) screen.type(inputs(screen.decor).single(), query)
		assertTrue("no $item among ${texts(screen.decor)}", waitUntil { items(screen.decor).any { it.contains(item) } })
		click(screen.decor, items(screen.decor).first { it.contains(item) })
	}

	/** The texts shown outside the input fields. */
	private fun items(view: View): List<String> = when (view) {
		is EditText -> emptyList()
		is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown })
		is ViewGroup -> (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
		else -> emptyList()
	}

	/**
	 * From the profile's address list: the add button, the home type, the form filled by [fillForm], submitted and
	 * confirmed; the popup that the submit shows, with [popup]'s text, closed with OK. The directive CreateOutletActivity
	 * returns to the profile.
	 */
	private fun createFromProfile(profile: ActivityController<ProfileActivity>, popup: Int, fillForm: (Activity) -> Unit): String {
		assertTrue(waitUntil { profile.get().findViewById<View>(R.id.btnAddNewAddress)?.isShown == true })
		profile.get().findViewById<View>(R.id.btnAddNewAddress).performClick()
		profile.pause()
		val create = startedScreen(profile.get(), "com.cyrolor.ui.flows.editoutlet.CreateOutletActivity") { create ->
			shows(create.decor, create.getString(R.string.addressCreation))
			click(create.decor, create.getString(R.string.next))
			startedScreen(create, "com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletActivity") { home ->
				shows(home.decor, home.getString(R.string.region))
				fillForm(home)
				click(home.decor, home.getString(R.string.next))
				click(home.decor, home.getString(R.string.confirm))
				shows(home.decor, home.getString(popup))
				click(home.decor, home.getString(R.string.ok))
			}
		}
		profile.resume()
		return shadowOf(create).resultIntent.getStringExtra("directive")!!
	}

	/** Region, city and street through their selectors; the house through its selector when [house] is listed, else typed. */
	private fun address(home: Activity, city: String, street: String, customStreet: Boolean, house: String) {
		click(home.decor, home.getString(R.string.region))
		select(home, pribetor.common.ui.selector.selectregion.SelectRegionActivity::class.java, null, "Київська")
		click(home.decor, home.getString(R.string.city))
		select(home, pribetor.common.ui.selector.selectcity.SelectCityActivity::class.java, city.take(3), city)
		click(home.decor, home.getString(R.string.street))
		if (customStreet) {
			select(home, pribetor.common.ui.selector.selectstreet.SelectStreetActivity::class.java, street, home.getString(R.string.addStreet))
			fill(home, home.getString(R.string.houseNumber), house)
		} else {
			select(home, pribetor.common.ui.selector.selectstreet.SelectStreetActivity::class.java, street.take(4), street)
			click(home.decor, home.getString(R.string.houseNumber))
			select(home, pribetor.common.ui.selector.selecthouse.SelectHouseActivity::class.java, null, house)
		}
		shows(home.decor, city, street, house)
		fill(home, home.getString(R.string.firstName) + ":", "Олена")
		fill(home, home.getString(R.string.lastName), "Коваль")
		fill(home, home.getString(R.string.apartmentNumber), "7")
		fill(home, home.getString(R.string.floor), "2")
		fill(home, home.getString(R.string.entranceNumber), "1")
	}

	@Test
	fun createdHomeAddressIsListed() {
		clearOutletsCache()
		signInWithHomeOutlet()
		val profile = addressList()
		val directive = createFromProfile(profile, R.string.outletCreatedSuccessfilly) { home -> address(home, "Київ", "Лесі Українки", false, "26") }
		assertEquals("OutletCreated", directive)
		// Created on the stand-in, for this user, and listed by the app: its io and the profile's address list.
		assertTrue(LocalBackend.server.log().any { it.startsWith("outlet ") && it.endsWith(" created for 0501234567") })
		val created = offMain { getOutlets() }.copyToKotlinMutableList().single { it.street.contains("Лесі Українки") }
		assertEquals("26", created.house)
		assertEquals("7", created.apNumber)
		// The list refetched on the profile's resume; its rows are laid out as frames pass.
		assertTrue(texts(profile.get().decor).toString(), settleUntil {
			texts(profile.get().decor).let { shown -> shown.any { it.contains("Хрещатик") } && shown.any { it.contains("Лесі Українки") } }
		})
	}

	@Test
	fun deliveryImpossibleAndRequestCreated() {
		clearOutletsCache()
		signInWithHomeOutlet()
		val profile = addressList()
		val before = offMain { getOutlets() }.length
		val created = { LocalBackend.server.log().count { it.startsWith("outlet ") && it.endsWith(" created for 0501234567") } }
		val requests = { LocalBackend.server.log().count { it.startsWith("appeal ") && it.endsWith(" (Address) from 0501234567") } }
		val (createdBefore, requestsBefore) = created() to requests()

		// 701: a city the stand-in doesn't deliver to; the delivery-impossible popup, then back without an outlet.
		val impossible = createFromProfile(profile, R.string.deliveryImpossibleExplanation) { home -> address(home, "Бородянка", "Центральна", false, "3") }
		assertEquals("OutletNotCreated", impossible)
		assertTrue(LocalBackend.server.log().any { it.startsWith("CreateNewOutlet -> error 701 ") })
		assertEquals(requestsBefore, requests())

		// 702: a street typed that the directory lacks; the stand-in makes a request and the request popup shows.
		val request = createFromProfile(profile, R.string.addressNotFoundExplanation) { home -> address(home, "Київ", "Садова", true, "5") }
		assertEquals("OutletNotCreated", request)
		assertTrue(LocalBackend.server.log().any { it.startsWith("CreateNewOutlet -> error 702 ") })
		assertEquals(requestsBefore + 1, requests())
		assertEquals(createdBefore, created())
		assertEquals(before, offMain { clearOutletsCache(); getOutlets() }.length)
	}

	/** The session ends while the user searches a city: the selector signs out and opens the welcome screen. */
	@Test
	fun endedSessionInCitySearchSignsOut() {
		clearOutletsCache()
		signInWithHomeOutlet()
		val create = openCreateOutlet()
		click(create.decor, create.getString(R.string.next))
		val form = shadowOf(create).nextStartedActivityForResult.intent
		@Suppress("UNCHECKED_CAST")
		val home = Robolectric.buildActivity(Class.forName(form.component!!.className) as Class<Activity>, form).setup().get()
		click(home.decor, home.getString(R.string.region))
		select(home, pribetor.common.ui.selector.selectregion.SelectRegionActivity::class.java, null, "Київська")
		click(home.decor, home.getString(R.string.city))
		startedScreen(home, pribetor.common.ui.selector.selectcity.SelectCityActivity::class.java.name) { search ->
			LocalBackend.server.blockTokens()
			search.type(inputs(search.decor).single(), "Ірп")
			assertTrue(waitUntil { shadowOf(search).nextStartedActivity?.component?.className == WelcomeActivity::class.java.name })
		}
	}

}
