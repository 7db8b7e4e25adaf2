package com.cyrolor.ui.flows.editoutlet

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.addresses.cities.getCities
import com.cyrolor.io.addresses.houses.getHouses
import com.cyrolor.io.addresses.regions.getRegions
import com.cyrolor.io.addresses.streets.getStreets
import com.cyrolor.io.outlets.setaddr.setHomeOutletAddress
import com.cyrolor.model.lang.Language
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.flows.decor
import com.cyrolor.ui.flows.openCreateOutlet
import com.cyrolor.ui.flows.textsShowing
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletActivity
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletActivity
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 48–50: the address screens opened as the profile opens them, and editing a home address. */
@RunWith(AppTestRunner::class)
class OutletFlowsTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun screensOpenAsTheProfileOpensThem() {
		run { clearOutletsCache(); signInWithHomeOutlet() }
		// The type screen from the address list's add button, then the home and office forms it starts.
		val create = openCreateOutlet()
		assertTrue(!create.isFinishing)
		// Its screen is drawn: the one controller the activity opens is the one it updates.
		textsShowing({ create.decor }, create.getString(R.string.addressCreation), create.getString(R.string.next))
		val home = Robolectric.buildActivity(EditHomeOutletActivity::class.java, Intent(create, EditHomeOutletActivity::class.java)).setup().get()
		textsShowing({ home.decor }, "Область", "Місто", "Вулиця")
		val office = Robolectric.buildActivity(CreateOfficeOutletActivity::class.java, Intent(create, CreateOfficeOutletActivity::class.java)).setup().get()
		assertTrue(!office.isFinishing)
	}

	@Test
	fun editHomeAddress() {
		val outlet = run { clearOutletsCache(); signInWithHomeOutlet() }
		// The editor as the change popup starts it: GetOutletInfo fills the form with the outlet's address.
		val editor = Robolectric.buildActivity(
			EditHomeOutletActivity::class.java,
			Intent(ApplicationProvider.getApplicationContext(), EditHomeOutletActivity::class.java).putExtra("outletId", outlet.outletId)
		).setup().get()
		textsShowing({ editor.decor }, "Київська", "Київ", "вул. Хрещатик", "10")

		// Saving another house as the form's submit does (ChangeAddress), with the directory's own items.
		val region = offMain { getRegions("") }.copyToKotlinMutableList().first { it.getName(Language.current) == "Київська" }
		val city = offMain { getCities(region.id, "Київ") }.copyToKotlinMutableList().first { it.getName(Language.current) == "Київ" }
		val street = offMain { getStreets(region.id, city.id, "Хрещатик") }.copyToKotlinMutableList().first()
		val house = offMain { getHouses(region.id, city.id, street.id, "") }.copyToKotlinMutableList().first { it.numberAsString == "22" }
		offMain { setHomeOutletAddress(outlet.outletId, region, city, street, house.numberAsString, "1", "2", "5", null, false) }
		val edited = offMain { clearOutletsCache(); getOutlets() }.copyToKotlinMutableList().first { it.outletId == outlet.outletId }
		assertEquals("22", edited.house)
		assertEquals("5", edited.apNumber)
	}

	@Test
	fun editImpossibleForAnAddressTheOperatorTyped() {
		clearOutletsCache()
		offMain { loginWithPassword("0671110001", "1111") }
		val outlet = offMain { getOutlets() }.copyToKotlinMutableList().first { it.street == "пров. Тихий" }
		val editor = Robolectric.buildActivity(
			EditHomeOutletActivity::class.java,
			Intent(ApplicationProvider.getApplicationContext(), EditHomeOutletActivity::class.java).putExtra("outletId", outlet.outletId)
		).setup().get()
		// Its street is not in the directory, so it can't be edited here; closing the popup leaves.
		textsShowing({ editor.decor }, "Редагування неможливе", "Цю адресу зараз не можна змінити.", "Назад")
	}

}
