/*
 * Drives the catalog under Robolectric to check a product's details screen and the details bottom
 * sheet against the local backend and the Room cart. Each test starts from openCatalog, which
 * empties the cart and opens the Catalog tab. Each then steers the UI with taps and clicks and
 * polls with waitUntil, because loading, screen changes and cart writes land later. The first test
 * follows one water product from its category into its screen, into the cart, and then into the
 * sheet. The second checks that cancelling the sheet ends its model's coroutine scope, and the
 * third that an id the catalog lacks closes the details screen by itself.
 */
package com.cyrolor.ui.shop.product

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import com.cyrolor.AppTestRunner
import com.cyrolor.Constants
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.ui.checkout.PUMP
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.ui.checkout.WATER
import com.cyrolor.ui.shop.cartCounts
import com.cyrolor.ui.shop.content
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.ui.shop.openCatalog
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.shop.tapText
import com.cyrolor.ui.shop.waitTexts
import com.cyrolor.ui.shop.waitUntil
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import ic.struct.value.Val
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 19: a product's details from the catalog, its related products, and the details sheet. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ProductDetailsTest {

	companion object {
		/**
		 * Only reads LocalBackend.server, once before the class's tests, so the backend object
		 * exists before the first openCatalog.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun detailsRelatedProductsAndSheet() {
		// openCatalog clears the cart tables, so every cart map asserted below is counted from
		// empty.
		val main = openCatalog()
		val root = { main.content() }
		val water = "Вода питна очищена 18,9 л"
		// tapText waits for its text before tapping, so the second tap also waits for the
		// category's products to show.
		tapText(root, "Вода 18,9 л")
		tapText(root, water)

		// The screen changes through fragment transactions that finish only as the clock settles,
		// so the resumed ProductDetailFragment is polled for.
		val details = waitUntil("the product's screen") { (main.currentScreen() as? ProductDetailFragment)?.takeIf { it.isResumed } }
		// The product arrives after the screen shows, so the name is polled until it equals the
		// tapped text.
		waitUntil("the product loaded") { details.binding.tvProductName.text.toString().takeIf { it == water } }
		// Only the price's leading digits are checked, leaving its suffix and formatting free; the
		// whole text is the failure message.
		assertTrue(details.binding.tvProductPrice.text.toString(), details.binding.tvProductPrice.text.startsWith("120"))

		// Related products: the stand-in lists the pump and the deposit bottle for this water.
		val related = waitUntil("related products") {
			(details.binding.rvRecommendedProducts.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ProductDH>().takeIf { it.isNotEmpty() }
		}
		// filterIsInstance keeps only product rows, and only the head of that list is checked: the
		// pump comes first.
		assertEquals(PUMP, related.first().id)

		// Its plus puts it in the cart; the count shows and the badge follows.
		details.binding.btnIncrementProductCount.performClick()
		// The plus writes the cart later, so cartCounts (a Room read off the main thread) is
		// polled until it is exactly WATER to 1, which also rules out any other item.
		waitUntil("one bottle in the cart") { true.takeIf { cartCounts() == mapOf(WATER to 1) } }
		waitUntil("the count 1") { details.binding.tvProductCount.text.toString().takeIf { it == "1" } }
		// The badge is checked after the database and polled too, since it follows the cart in its
		// own time.
		waitUntil("the badge 1") { true.takeIf { main.cartItemsCount == 1 } }

		// Back in the catalog, the details sheet (as the cart opens it) shows and changes the same product.
		details.goBack()
		// Here any ShopFragment as the current screen will do; it need not be resumed yet.
		waitUntil("the catalog again") { main.currentScreen() as? ShopFragment }
		// Opens the sheet straight on the activity's fragment manager; the lookup below finds it
		// by the tag the sheet is added under.
		ProductDetailsBottomSheet.show(main.supportFragmentManager, WATER, canChangeCount = true)
		// The sheet's view stays null until the dialog has created it, so waiting on the view
		// covers both the adding and the inflating.
		val sheet = waitUntil("the details sheet") {
			(main.supportFragmentManager.findFragmentByTag(Constants.Dialogs.TAG_PRODUCT_DETAILS_BOTTOM_SHEET) as? ProductDetailsBottomSheet)?.view
		}
		waitUntil("the sheet's product") { sheet.findViewById<TextView>(R.id.tvProductName).text.toString().takeIf { it == water } }
		// The sheet starts at 1, the count the details screen left, so it reads the same cart.
		waitUntil("the sheet's count") { sheet.findViewById<TextView>(R.id.tvProductCount).text.toString().takeIf { it == "1" } }
		sheet.findViewById<android.view.View>(R.id.btnIncrementProductCount).performClick()
		waitUntil("two bottles in the cart") { true.takeIf { cartCounts() == mapOf(WATER to 2) } }
		waitUntil("the sheet's count 2") { sheet.findViewById<TextView>(R.id.tvProductCount).text.toString().takeIf { it == "2" } }
		// Minus takes the count 2 to 1; the next minus, from 1, removes the row, so the map
		// becomes empty rather than WATER to 0.
		sheet.findViewById<android.view.View>(R.id.btnDecrementProductCount).performClick()
		waitUntil("one bottle again") { true.takeIf { cartCounts() == mapOf(WATER to 1) } }
		waitUntil("the sheet's count 1 again") { sheet.findViewById<TextView>(R.id.tvProductCount).text.toString().takeIf { it == "1" } }
		sheet.findViewById<android.view.View>(R.id.btnDecrementProductCount).performClick()
		waitUntil("the cart empty") { true.takeIf { cartCounts().isEmpty() } }
		// The badge reaches 0 only after the row is gone.
		waitUntil("the badge 0") { true.takeIf { main.cartItemsCount == 0 } }
	}

	@Test
	fun closedDetailsSheetStopsItsWork() {
		val main = openCatalog()
		ProductDetailsBottomSheet.show(main.supportFragmentManager, WATER, canChangeCount = true)
		val sheet = waitUntil("the details sheet") {
			(main.supportFragmentManager.findFragmentByTag(Constants.Dialogs.TAG_PRODUCT_DETAILS_BOTTOM_SHEET) as? ProductDetailsBottomSheet)?.takeIf { it.view != null }
		}
		// Waits for the loaded product, so the model has done its first work before its scope is
		// taken.
		waitUntil("the sheet's product") { sheet.requireView().findViewById<TextView>(R.id.tvProductName).text.toString().takeIf { it == "Вода питна очищена 18,9 л" } }
		// The sheet's model, which follows the cart while the sheet shows.
		@Suppress("UNCHECKED_CAST")
		val model = (ProductDetailsBottomSheet::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(sheet) as Val<ProductDetailsVM>)()
		// The model was read by reflection from the sheet's viewModel field, a Val invoked for its
		// value; the scope is kept to be checked once the sheet is gone.
		val work = model.viewModelScope

		// Closed as the back button closes it: its model's work stops with it.
		sheet.requireDialog().cancel()
		// cancel() closes the dialog the way the back button does; isAdded turns false once the
		// fragment manager has removed the sheet.
		waitUntil("the sheet gone") { true.takeIf { !sheet.isAdded } }
		// viewModelScope is cancelled when its ViewModel is cleared, so an inactive scope shows
		// that the model was cleared with the sheet.
		waitUntil("the model's work stopped") { true.takeIf { !work.isActive } }
	}

	@Test
	fun unknownProductClosesItsScreen() {
		// A product id the catalog doesn't have (a stale link): the details screen goes back by itself.
		val main = openCatalog()
		// Collects every ProductDetailFragment whose view gets created, so the screen can be
		// checked even after it is gone.
		val opened = mutableListOf<Fragment>()
		// Registered on the current screen's parent fragment manager and not recursively (false),
		// so only fragments of that manager are seen.
		main.currentScreen()!!.parentFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
			override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: android.view.View, savedInstanceState: Bundle?) {
				if (f is ProductDetailFragment) opened += f
			}
		}, false)
		main.openProductDetails("00000000-0000-0000-0000-000000000000")
		waitUntil("the details screen opened") { opened.firstOrNull() }
		// single() also asserts that exactly one details screen opened; the catalog must be
		// resumed again with that screen removed.
		waitUntil("the details screen closed") {
			(main.currentScreen() as? ShopFragment)?.takeIf { it.isResumed && !opened.single().isAdded }
		}
		// The failed lookup puts nothing in the cart.
		assertEquals(emptyMap<String, Int>(), cartCounts())
		// The root categories still show after the screen closed itself.
		waitTexts("the catalog", root = { main.content() }) { it.contains("Вода 18,9 л") }
	}

}
