package com.cyrolor.ui.shop.packs

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.database
import com.cyrolor.offMain
import com.cyrolor.textView
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.ui.main.composeNodes
import com.cyrolor.ui.shop.content
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.ui.shop.openCatalog
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.fragment.details.ComboPackDetailsFragment
import com.cyrolor.ui.shop.packs.setup.PromoOfferSetupFragment
import com.cyrolor.ui.main.shownText
import com.cyrolor.ui.shop.tapText
import com.cyrolor.ui.shop.waitTexts
import com.cyrolor.ui.shop.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pribetor.main.ui.state.BottomBarPage

/** Job 20: the catalog's promo sets and combo packs: set up an offer, open a combo pack, put both in the cart. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PromoSetsAndCombosTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }

		const val OFFER = "7631dd21-bf5c-4f78-9cd2-8e1634435258"
		const val COMBO = "1a9f886d-5901-46fe-8487-845b1ba2934b"
	}

	/** The cart's promotion rows: offer id to count. */
	private fun promotions(): Map<String, Int> = offMain { database.cartDao.getPromotionCart().associate { it.offerId to it.count } }

	/** Clicks the pack item of the Promotions category that shows [name]. */
	private fun MainActivity.clickPack(name: String) {
		var view: View = waitUntil("the pack $name") { textView(content(), name) }
		while ((view.parent as View).id != R.id.itemsContainer) view = view.parent as View
		view.performClick()
	}

	@Test
	fun promoOfferSetupAndComboPack() {
		val main = openCatalog()
		val root = { main.content() }
		val offer = "2 бутлі + помпа за 1 грн"
		val combo = "Кавовий набір"
		tapText(root, "Акції")
		waitTexts("the offer and the combo pack", root) { it.containsAll(listOf(offer, combo)) }

		// The promo set's setup screen: its name, and buying it puts the set in the cart.
		main.clickPack(offer)
		val setup = waitUntil("the set-up screen") { (main.currentScreen() as? PromoOfferSetupFragment)?.takeIf { it.isResumed } }
		waitUntil("the offer loaded") { setup.binding.tvOfferName.text.toString().takeIf { it == offer } }
		waitUntil("the offer can be bought") { true.takeIf { setup.binding.tvOfferFirstBuy.isEnabled && setup.binding.tvOfferFirstBuy.isShown } }
		// Not in the cart: the buy button, without the set's "−" (the counter row is hidden).
		assertFalse(setup.binding.btnDecrementOfferSetCount.isShown)
		setup.binding.tvOfferFirstBuy.performClick()
		waitUntil("the set in the cart") { true.takeIf { promotions() == mapOf(OFFER to 1) } }
		waitUntil("the set's count 1") { setup.binding.tvOfferCount.text.toString().takeIf { it == "1" } }
		// In the cart: the counter row ("−", the count, "+") instead of the buy button.
		assertTrue(setup.binding.btnDecrementOfferSetCount.isShown && !setup.binding.tvOfferFirstBuy.isShown)
		setup.binding.btnIncrementProductCount.performClick()
		waitUntil("two sets in the cart") { true.takeIf { promotions() == mapOf(OFFER to 2) } }
		waitUntil("the badge 1") { true.takeIf { main.cartItemsCount == 1 } }
		setup.goBack()
		waitUntil("the catalog again") { (main.currentScreen() as? ShopFragment)?.takeIf { it.isResumed } }

		// The combo pack's screen: its name and price, and its add button.
		main.clickPack(combo)
		val details = waitUntil("the combo pack screen") { (main.currentScreen() as? ComboPackDetailsFragment)?.takeIf { it.isResumed } }
		val add = waitUntil("the combo pack loaded") {
			val nodes = composeNodes(details.requireView())
			nodes.firstOrNull { it.shownText == "Додати до кошика" && it.config.contains(SemanticsActions.OnClick) }
				?.takeIf { nodes.any { node -> node.shownText == combo } }
		}
		val shown = composeNodes(details.requireView()).mapNotNull { it.shownText }
		assertTrue(shown.toString(), shown.any { it.endsWith(" грн") })
		add.config[SemanticsActions.OnClick].action!!.invoke()
		waitUntil("the combo pack in the cart") { true.takeIf { promotions() == mapOf(OFFER to 2, COMBO to 1) } }
		waitUntil("the badge 2") { true.takeIf { main.cartItemsCount == 2 } }

		// In the cart, the combo pack's row opens its popup (PackPopup) with the same pack.
		waitUntil("the bottom bar free") { true.takeIf { !main.isBottomBarLocked() } }
		main.goToPage(BottomBarPage.Cart)
		val cart = waitUntil("the cart") {
			val host = main.supportFragmentManager.findFragmentByTag("bottomNavigation#3") as? NavHostFragment
			(host?.childFragmentManager?.primaryNavigationFragment as? CartFragment)?.takeIf { it.isResumed }
		}
		val list = cart.binding.rvCart
		val index = waitUntil("the combo pack row") {
			(list.adapter as? ListAdapter<*, *>)?.currentList?.indexOfFirst { it is PackDH.ComboPackDH && it.id == COMBO }?.takeIf { it >= 0 }
		}
		list.scrollToPosition(index)
		waitUntil("the row's view") { list.findViewHolderForAdapterPosition(index) }.itemView.performClick()
		waitUntil("the pack popup") {
			composeNodes(main.content()).takeIf { nodes -> nodes.any { it.shownText == combo } }
		}
		assertEquals(mapOf(OFFER to 2, COMBO to 1), promotions())
	}

}
