package com.cyrolor.ui.personaloffers

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.tap
import com.cyrolor.texts
import com.cyrolor.textView
import com.cyrolor.waitUntil
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.checkout.impl.getOrderItems
import com.cyrolor.ui.checkout.personaloffers.getSelectedPersonalOfferItems
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.personaloffers.impl.onClickSubmit
import com.cyrolor.ui.checkout.PUMP
import com.cyrolor.ui.checkout.SMALL_WATER
import com.cyrolor.ui.checkout.TEA
import com.cyrolor.ui.checkout.WATER
import com.cyrolor.ui.checkout.openCheckout
import com.cyrolor.ui.checkout.putInCart
import com.cyrolor.ui.checkout.viewControllerOf
import com.cyrolor.ui.checkout.resetCheckoutState
import com.cyrolor.ui.checkout.waitFor
import com.cyrolor.ui.main.MainActivity
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.main.ui.state.BottomBarPage

/** Jobs 24 and 30: the personal offers the stand-in works out for the cart and for the checkout. */
@RunWith(AppTestRunner::class)
class PersonalOffersTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
		const val CART_OFFER = "ca27c3a0-4290-477c-aff9-49d1a3d6c2df"
		const val CHECKOUT_OFFER = "5da9beba-c55a-41f4-94b5-76eb1f5e97b9"
	}

	@Before fun freshCheckout() { resetCheckoutState() }

	// Two seconds for the app's background work to finish before the next test replaces the main looper's queue.
	@After fun settle() { waitUntil(2000) { false } }

	/** Opens the offers screen the app started, takes one unit of its first product and confirms. */
	private fun takeOneFromOffersScreen(started: Intent): PersonalOffersActivity {
		assertEquals(PersonalOffersActivity::class.java.name, started.component?.className)
		val screen = Robolectric.buildActivity(PersonalOffersActivity::class.java, started).setup().get()
		val controller = viewControllerOf<PersonalOffersViewController>(screen)
		val state = waitFor("the offers") { controller.state?.takeIf { it.offers.length > 0L } }
		val product = state.offers[0].products[0]
		(product.viewModel as ProductViewModel.Editable).incrementOrThrow()
		controller.onClickSubmit()
		assertTrue(screen.isFinishing)
		return screen
	}

	/** Job 24: 240 UAH of water earns the cart's offer (tea at 75); taking it adds it to the cart total. */
	@Test
	fun cartOffer() {
		signInWithHomeOutlet()
		putInCart(WATER to 2)
		val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		val main = controller.get()
		var asked = false
		val cart = waitFor("the cart screen") {
			// The catalog holds the bottom bar until it knows the location.
			if (!asked && !main.isBottomBarLocked()) { main.goToPage(BottomBarPage.Cart); asked = true }
			val host = main.supportFragmentManager.findFragmentByTag("bottomNavigation#3") as? NavHostFragment
			(host?.childFragmentManager?.primaryNavigationFragment as? CartFragment)?.takeIf { it.isResumed }
		}
		val offer = waitFor("the cart's personal offer") { cart.cartPersonalOffer }
		assertEquals(CART_OFFER, offer.id)
		val banner = main.getString(R.string.individuallyForYou).uppercase()
		waitFor("the offer banner") { texts(cart.requireView()).firstOrNull { it == banner } }

		// The banner opens the offers screen for the cart.
		main.startPersonalOffersActivity(PersonalOffersType.Cart) { ic.struct.list.List() }
		takeOneFromOffersScreen(shadowOf(main).nextStartedActivity)
		assertEquals(listOf(Triple(CART_OFFER, TEA, 1)),
			personalOfferCartItems.copyToKotlinMutableList().map { Triple(it.offerId, it.productId, it.count) })

		// Back on the cart, the total counts the offer's tea: 240 + 75.
		controller.pause().resume()
		waitFor("the total with the offer") { cart.binding.tvCartTotal.text.toString().takeIf { it.contains("315") } }
	}

	/** Job 30: two bottles earn the checkout's offer; taken, it goes into the order; leaving warns that it will be dropped. */
	@Test
	fun checkoutOfferAndLeaveWarning() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true) }
		putInCart(WATER to 2)
		val (controller, checkout) = openCheckout()
		val activity = controller.get()

		checkout.goToPersonalOffers()
		takeOneFromOffersScreen(shadowOf(activity).nextStartedActivity)
		controller.pause().resume()
		val chosen = getSelectedPersonalOfferItems().copyToKotlinMutableList()
		assertEquals(listOf(Triple(CHECKOUT_OFFER, SMALL_WATER, 1)), chosen.map { Triple(it.offerId, it.productId, it.count) })
		val items = offMain { checkout.viewModel.getOrderItems(true) }.copyToKotlinMutableList()
		assertTrue(items.toString(), items.any { it.productId == SMALL_WATER && it.offerId == CHECKOUT_OFFER })

		// Leaving asks first; staying keeps the offer, confirming drops it and closes the checkout.
		activity.onBackButton()
		waitFor("the warning") { texts(activity.window.decorView).firstOrNull { it == "Вийти з оформлення?" } }
		assertTrue(texts(activity.window.decorView).contains("Персональні пропозиції буде видалено з кошика."))
		tap(activity.window.decorView, textView(activity.window.decorView, "Вийти")!!)
		waitFor("the checkout closed") { true.takeIf { activity.isFinishing } }
		assertEquals(0L, getSelectedPersonalOfferItems().length)
	}

	/** The offers screen for a promo code asks for it with the order's items: 240 UAH of water earns PUMP1's pump. */
	@Test
	fun promoCodeOfferForOrderItems() {
		signInWithHomeOutlet()
		putInCart(WATER to 2)
		val (controller, checkout) = openCheckout()
		val activity = controller.get()
		waitFor("the order's products") { checkout.viewModel.productsLiveData.value?.takeIf { it.isNotEmpty() } }

		activity.startPersonalOffersActivity(PersonalOffersType.Promo("PUMP1")) { checkout.viewModel.getOrderItems(false) }
		val started = shadowOf(activity).nextStartedActivity
		val screen = Robolectric.buildActivity(PersonalOffersActivity::class.java, started).setup().get()
		val offers = viewControllerOf<PersonalOffersViewController>(screen)
		// Without the order's items the stand-in refuses the code (below its 240 UAH minimum) and the screen closes.
		val state = waitFor("the code's offer") { offers.state?.takeIf { it.offers.length > 0L } }
		assertEquals(PUMP, state.offers[0].products[0].productId)
	}

}
