package com.cyrolor.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cyrolor.App
import com.cyrolor.AppTestRunner
import com.cyrolor.Constants
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.incrementCartQuantity
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.addresses.cities.old.getSavedCityId
import com.cyrolor.io.addresses.cities.old.currentCityOrDefaultCity
import com.cyrolor.util.nameLocalized
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.ui.checkout.cartDao
import com.cyrolor.ui.checkout.openCheckout
import com.cyrolor.ui.flows.clickText
import com.cyrolor.ui.flows.inputs
import com.cyrolor.ui.flows.viewWithText
import com.cyrolor.ui.shop.waitUntil
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.offMain
import com.cyrolor.settleUntil
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.tap
import com.cyrolor.waitUntil
import com.cyrolor.texts
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.DashboardFragment
import com.cyrolor.ui.init.splash.TechnicalWorkActivity
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.shop.ShopFragment
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import com.cyrolor.io.common.cache.clearAllCache
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.inbox.ui.InboxActivity
import pribetor.main.ui.state.BottomBarPage

/** Jobs 9, 10, 11, 14: the main screen's tabs and cart badge, the location check, transitions, tech works on return. */
@RunWith(AppTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MainActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/**
	 * A test starts as a new process would: the address sheet's "already shown" flag and the io caches live in statics.
	 * The guest tests run first (names in order): the sign-in of a later test stays in the process's prefs.
	 */
	@Before fun freshProcessState() {
		AddressBottomSheetDialog.isShown = false
		clearAllCache()
	}

	// Two seconds for the app's background work to finish before the next test's setup idles the main looper (once in
	// CI a late answer of `transitions` laid out its window there, before the next test had an application).
	@After fun settle() { waitUntil(2000) { false } }

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

	private fun MainActivity.content(): View = findViewById(android.R.id.content)

	/** Taps the bottom bar button with the given name. */
	private fun MainActivity.tapTab(name: String) {
		val bar = findViewById<View>(R.id.bottomBarContainer)
		tap(bar.rootView, findView(bar) { it is android.widget.TextView && it.text.toString() == name }
			?: throw AssertionError("no tab $name among ${texts(bar)}"))
	}

	/** Whether [activity] has started an activity of class [name] since the last look (the ones looked at are used up). */
	private fun started(activity: MainActivity, name: String): Boolean =
		generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == name }

	/**
	 * Jobs 9 and 10 on a first start as a guest: the tabs, then the location check: the address sheet's city search finds
	 * Lviv, the choice is saved, then the info popup from the Firebase tree. Signed in, the shop's address card offers the
	 * user's addresses: the office picked there is the shop's and the checkout's. One test: the choice stays in the
	 * process's prefs.
	 */
	@Test
	fun firstStartAndLocation() {
		// The launcher opens the main screen once onboarding and the welcome screen are passed.
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		val guestExpected = listOf("Головна", "Каталог", "Акції", "Кошик", "Оберіть адресу доставки")
		val main = openMain()
		settleUntil { texts(main.content()).containsAll(guestExpected) }
		val guest = texts(main.content())
		assertTrue(guest.toString(), guest.containsAll(guestExpected))
		val tag = Constants.Dialogs.TAG_ADDRESS_BOTTOM_SHEET_DIALOG
		assertTrue(settleUntil { main.dialogFragment(tag) != null })
		val sheet = main.dialogFragment(tag)!!
		val field = sheet.requireView().findViewById<android.widget.TextView>(R.id.etLocation)
		assertTrue(settleUntil { field.text.isNotEmpty() })
		field.performClick()
		val cities = waitUntil("the city search") { main.dialogFragment(Constants.Dialogs.TAG_CITIES_BOTTOM_SHEET)?.view }
		inputs(cities).first().setText("Льв")
		clickText(cities, "Львів")
		assertTrue(settleUntil { field.text.contains("Львів") })
		sheet.requireView().findViewById<View>(R.id.btnDone).performClick()
		assertTrue(settleUntil { main.dialogFragment(tag) == null })
		assertNotNull(getSavedCityId())
		assertEquals("Львів", offMain { currentCityOrDefaultCity }.nameLocalized)
		assertTrue(settleUntil { !main.isBottomBarLocked() && texts(main.content()).contains("Ваше місто: Львів") })
		val info = Constants.Dialogs.TAG_INFO_POPUP
		assertTrue(settleUntil { main.dialogFragment(info) != null })
		assertTrue(texts(main.dialogFragment(info)!!.requireView()).contains("Графік доставки"))
		assertTrue(PribeTorPrefs.getViewedPopupIds().contains("popup-schedule"))

		signInWithHomeOutlet()
		val office = offMain { getOutlets() }.copyToKotlinMutableList().first { it.type == OutletType.Office }
		val shop = openMain()
		val card = waitUntil("the home address on the shop") { viewWithText(shop.content(), "Хрещатик 10", exact = false) }
		tap(card.rootView, card)
		shop.chooseInAddressSheet("Перемоги 20")
		assertEquals(office.outletId, savedOutletId)
		assertTrue(settleUntil { viewWithText(shop.content(), "Перемоги 20", exact = false) != null })
		assertEquals(office.outletId, openCheckout().second.viewModel.outlet!!.outletId)
	}

	/** Job 9: the Catalog start tab unlocks the bar once its location is in; Cart opens; the badge follows Room. */
	@Test
	fun tabsAndCartBadge() {
		signInWithHomeOutlet()
		val main = openMain()
		assertEquals(BottomBarPage.Catalog, main.bottomBarPage)
		assertTrue("bar stays locked", settleUntil { !main.isBottomBarLocked() })
		main.tapTab("Кошик")
		assertTrue(settleUntil { main.currentScreen() is CartFragment })
		assertEquals(BottomBarPage.Cart, main.bottomBarPage)
		main.tapTab("Головна")
		assertTrue(settleUntil { main.currentScreen() is DashboardFragment })
		// A product put into the Room cart shows as a count on the Cart button.
		val bar = main.findViewById<View>(R.id.bottomBarContainer)
		assertFalse(texts(bar).contains("1"))
		val product = offMain { getAllProducts() }.copyToKotlinMutableList().first()
		offMain { incrementCartQuantity(product, 0) }
		assertTrue(texts(bar).toString(), settleUntil { texts(bar).contains("1") })
	}

	/** Job 11: transitions by intent extra, by Parcelable extra, by the Reteno broadcast. */
	@Test
	fun transitions() {
		signInWithHomeOutlet()
		val app = ApplicationProvider.getApplicationContext<App>()
		val controller = Robolectric.buildActivity(MainActivity::class.java,
			Intent(app, MainActivity::class.java).putExtra("transition", "{\"type\":\"basket\"}")).setup()
		val main = controller.get()
		assertTrue(settleUntil { main.bottomBarPage == BottomBarPage.Cart && main.currentScreen() is CartFragment })
		// The transition's waiting blur is gone once it has opened its tab.
		assertFalse(main.binding.innerLayout.blurLayout.isShown)
		// The Reteno in-app broadcast carries the same JSON.
		app.sendBroadcast(Intent("com.reteno.custom-inapp-data").setPackage(app.packageName).putExtra("transition", "{\"type\":\"orders\"}"))
		assertTrue(settleUntil { main.bottomBarPage == BottomBarPage.Home && main.currentScreen() is DashboardFragment })
		controller.newIntent(Intent(app, MainActivity::class.java).putExtra("BUNDLE_TRANSITION", Transition(type = "account")))
		assertTrue(settleUntil { started(main, ProfileActivity::class.java.name) })
		controller.newIntent(Intent(app, MainActivity::class.java).putExtra("transition", "{\"type\":\"inbox\"}"))
		assertTrue(settleUntil { started(main, InboxActivity::class.java.name) })
		controller.newIntent(Intent(app, MainActivity::class.java).putExtra("transition", "{\"type\":\"shop\"}"))
		assertTrue(settleUntil { main.bottomBarPage == BottomBarPage.Catalog && main.currentScreen() is ShopFragment })
	}

	/** Job 11: a transition that only opens its tab (no offer to show, an empty cart) still ends its waiting blur. */
	@Test
	fun transitionsOpeningOnlyTheirTab() {
		signInWithHomeOutlet()
		val app = ApplicationProvider.getApplicationContext<App>()
		val controller = Robolectric.buildActivity(MainActivity::class.java,
			Intent(app, MainActivity::class.java).putExtra("transition", "{\"type\":\"actions\"}")).setup()
		val main = controller.get()
		assertTrue(settleUntil { main.bottomBarPage == BottomBarPage.Promos })
		assertTrue(settleUntil { !main.binding.innerLayout.blurLayout.isShown })
		// The cart tabsAndCartBadge filled stays in the process's database: emptied, the transition opens no checkout.
		offMain { cartDao.clearTable() }
		controller.newIntent(Intent(app, MainActivity::class.java).putExtra("transition", "{\"type\":\"open_checkout_if_can\"}"))
		assertTrue(settleUntil { main.bottomBarPage == BottomBarPage.Cart })
		assertTrue(settleUntil { !main.binding.innerLayout.blurLayout.isShown })
	}

	/** Job 14: tech works turned on while the app is in the background show the tech-works screen on return. */
	@Test
	fun techWorksOnReturn() {
		signInWithHomeOutlet()
		val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		val main = controller.get()
		idle()
		controller.pause().stop()
		App.instance.appInBackground = true
		firebaseDatabase.getReference(Constants.Firebase.REFERENCE_TECHNICAL_WORK)
			.setValue(mapOf("TITLE" to mapOf("UK" to "Технічні роботи", "RU" to "Технические работы")))
		controller.restart().resume()
		try {
			assertTrue(settleUntil { started(main, TechnicalWorkActivity::class.java.name) })
			assertTrue(main.isFinishing)
		} finally {
			firebaseDatabase.getReference(Constants.Firebase.REFERENCE_TECHNICAL_WORK).setValue(null)
		}
	}

}
