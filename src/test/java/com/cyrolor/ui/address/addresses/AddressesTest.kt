package com.cyrolor.ui.address.addresses

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.cyrolor.App
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.database
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.flows.ProfileNav
import com.cyrolor.ui.flows.clickText
import com.cyrolor.ui.flows.decor
import com.cyrolor.ui.flows.textsShowing
import com.cyrolor.settleUntil
import com.cyrolor.click
import com.cyrolor.ui.flows.viewWithText
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletActivity
import com.cyrolor.ui.profile.main.ProfileMainFragment
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job 47: the profile's address list: picking the current address, the warning in checkout, the change popup. */
@RunWith(AppTestRunner::class)
class AddressesTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val app get() = ApplicationProvider.getApplicationContext<App>()

	private fun officeId() = offMain { getOutlets() }.copyToKotlinMutableList().first { it.type == OutletType.Office }.outletId

	@Test
	fun pickAnotherAddressAsCurrent() {
		val home = run { clearOutletsCache(); signInWithHomeOutlet() }
		val office = officeId()
		val profile = ProfileNav.start()
		val screen = profile.open<AddressesFragment>(R.id.btnDeliveryAddresses)
		// The user's outlets from the stand-in: the home one (current) and the office.
		textsShowing({ screen.requireView() }, "Хрещатик 10", "Перемоги 20")
		assertEquals(home.outletId, savedOutletId)

		clickText(screen.requireView(), "Перемоги 20", exact = false)
		// Outside checkout the address is applied at once and the list closes.
		assertTrue(settleUntil { profile.screenOrNull is ProfileMainFragment })
		assertEquals(office, savedOutletId)
	}

	@Test
	fun checkoutWarnsThatPersonalOffersGo() {
		run { clearOutletsCache(); signInWithHomeOutlet() }
		val office = officeId()
		// Two bottles of water in the cart earn the stand-in's checkout personal offer.
		offMain { database.cartDao.insertProduct(ItemInCart("59d556be-9653-463f-9cb8-fd0f4f1eb520", 2, true)).blockingGet() }
		val profile = ProfileNav.start()
		profile.navController.navigate(R.id.addressesFragment, bundleOf("isCheckout" to true))
		assertTrue(settleUntil { (profile.screenOrNull as? AddressesFragment)?.isResumed == true })
		val screen = profile.screen
		textsShowing({ screen.requireView() }, "Перемоги 20")

		clickText(screen.requireView(), "Перемоги 20", exact = false)
		// The warning from the Firebase tree, with its buttons; the address stays until it is confirmed.
		textsShowing({ profile.activity.decor }, "Персональні пропозиції буде видалено з кошика.", "Вийти", "Залишитися")
		assertTrue(savedOutletId != office)
		assertTrue(profile.screenOrNull is AddressesFragment)
	}

	@Test
	fun theWarningOpensAgainOverTheSameOverlayAfterAMemorySweep() {
		run { clearOutletsCache(); signInWithHomeOutlet() }
		offMain { database.cartDao.insertProduct(ItemInCart("59d556be-9653-463f-9cb8-fd0f4f1eb520", 2, true)).blockingGet() }
		val profile = ProfileNav.start()
		profile.navController.navigate(R.id.addressesFragment, bundleOf("isCheckout" to true))
		assertTrue(settleUntil { (profile.screenOrNull as? AddressesFragment)?.isResumed == true })
		val screen = profile.screen
		val content = profile.activity.findViewById<android.view.ViewGroup>(android.R.id.content)
		clickText(screen.requireView(), "Перемоги 20", exact = false)
		textsShowing({ profile.activity.decor }, "Залишитися")
		val layers = content.childCount
		click(profile.activity.decor, "Залишитися")
		assertTrue(settleUntil { viewWithText(profile.activity.decor, "Залишитися") == null })
		// The collector sweeps what nothing holds any more; the screen's window scope must not be among it.
		val probe = java.lang.ref.WeakReference(Any())
		while (probe.get() != null) System.gc()

		clickText(screen.requireView(), "Перемоги 20", exact = false)
		textsShowing({ profile.activity.decor }, "Залишитися")
		// Asked again, the warning opens over the same overlay stack, not a second one laid over the screen.
		assertEquals(layers, content.childCount)
	}

	@Test
	fun changePopupOpensTheEditorOrTheHotline() {
		val home = run { clearOutletsCache(); signInWithHomeOutlet() }
		val profile = ProfileNav.start()
		val screen = profile.open<AddressesFragment>(R.id.btnDeliveryAddresses)
		textsShowing({ screen.requireView() }, "Хрещатик 10", "Перемоги 20")
		val list = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAddresses)

		fun menuOf(text: String) = (0 until list.childCount).map { list.getChildAt(it) }
			.first { com.cyrolor.texts(it).any { t -> t.contains(text) } }.findViewById<android.view.View>(R.id.menuButton)

		// A home address: the popup offers editing it; an office address is changed by phone.
		menuOf("Хрещатик 10").performClick()
		textsShowing({ profile.activity.decor }, app.getString(R.string.editAddressTitle), app.getString(R.string.editAddress))
		assertTrue(viewWithText(profile.activity.decor, "0 800 555 010") == null)
		settleUntil(1000) { false }
		menuOf("Перемоги 20").performClick()
		textsShowing({ profile.activity.decor }, app.getString(R.string.changeAddress), "0 800 555 010")
	}

}
