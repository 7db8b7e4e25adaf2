package com.cyrolor.ui.shop

import android.view.View
import android.widget.EditText
import com.cyrolor.data.database
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.offMain
import com.cyrolor.tap
import com.cyrolor.ui.checkout.PUMP
import com.cyrolor.ui.checkout.WATER
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.allViews
import com.cyrolor.ui.shop.products.common.ChangeProductCountManuallyDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pribetor.main.ui.state.BottomBarPage

/** Job 21: add products to the cart from the catalog's tiles and change their counts; the Room cart and the badge follow. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AddToCartTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun addAndChangeCountsFromTilesAndCountPopup() {
		// An office outlet: there, main products' counts can also be typed in.
		val main = openCatalog(office = true)
		val root = { main.content() }
		val water = "Вода питна очищена 18,9 л"
		tapText(root, "Вода 18,9 л")
		waitTexts("the water", root) { it.contains(water) }
		assertEquals(0, main.cartItemsCount)

		// The tile's plus adds the product; the count shows between minus and plus.
		tap(main.content(), rowButtons(main.content(), water).last())
		waitUntil("one bottle in the cart") { true.takeIf { cartCounts() == mapOf(WATER to 1) } }
		waitUntil("the count 1 on the tile") { rowCount(main.content(), water)?.takeIf { it == "1" } }
		waitUntil("the badge 1") { true.takeIf { main.cartItemsCount == 1 } }
		tap(main.content(), rowButtons(main.content(), water).last())
		waitUntil("two bottles") { true.takeIf { cartCounts() == mapOf(WATER to 2) } }
		waitUntil("the count 2 on the tile") { rowCount(main.content(), water)?.takeIf { it == "2" } }
		tap(main.content(), rowButtons(main.content(), water).first())
		waitUntil("one bottle again") { true.takeIf { cartCounts() == mapOf(WATER to 1) } }

		// Another product, its category opened as the catalog's transitions do: the badge counts the cart's products.
		main.openShop("0623f1a7-8aeb-11ef-b944-005056010091")
		tap(main.content(), waitUntil("the 6 l water") { rowButtons(main.content(), "Вода питна 6 л").lastOrNull() })
		waitUntil("two products in the cart") { true.takeIf { cartCounts().size == 2 } }
		waitUntil("the badge 2") { true.takeIf { main.cartItemsCount == 2 } }

		// The cart's count popup: a number typed in replaces the count.
		val cart = main.openCart()
		typeCount(main, cart, "1", "5")
		waitUntil("five bottles") { true.takeIf { cartCounts()[WATER] == 5 } }
		assertEquals(2, main.cartItemsCount)
	}

	private fun MainActivity.openCart(): CartFragment {
		waitUntil("the bottom bar free") { true.takeIf { !isBottomBarLocked() } }
		goToPage(BottomBarPage.Cart)
		return waitUntil("the cart") {
			val host = supportFragmentManager.findFragmentByTag("bottomNavigation#3") as? NavHostFragment
			(host?.childFragmentManager?.primaryNavigationFragment as? CartFragment)?.takeIf { it.isResumed }
		}
	}

	private fun CartFragment.waterRow(): ProductDH = waitUntil("the water row") {
		(binding.rvCart.adapter as? ListAdapter<*, *>)?.currentList?.firstOrNull { it is ProductDH && it.id == WATER } as ProductDH?
	}

	/** Taps the water row's count in the cart, types [typed] into the count popup over [shown] and confirms. */
	private fun typeCount(main: MainActivity, cart: CartFragment, shown: String, typed: String) {
		val list = cart.binding.rvCart
		val water = cart.waterRow()
		val index = waitUntil("the water row's place") { (list.adapter as? ListAdapter<*, *>)?.currentList?.indexOf(water)?.takeIf { it >= 0 } }
		list.scrollToPosition(index)
		val row = waitUntil("the row's view") { list.findViewHolderForAdapterPosition(index) as RecyclerView.ViewHolder? }
		row.itemView.findViewById<View>(R.id.tvProductCount).performClick()
		waitTexts("the count popup", { main.content() }) { it.contains("Кількість") }
		val input = waitUntil("the count field") {
			allViews(main.content()).filterIsInstance<EditText>().firstOrNull { it.isShown && it.text.toString() == shown }
		}
		input.setText(typed)
		tapText({ main.content() }, "Підтвердити")
	}

	@Test
	fun typedCountsNotNumbersMeanZero() {
		// A count field left blank is taken as 0: the product leaves the cart.
		val main = openCatalog(office = true)
		offMain { database.cartDao.insertProductToCart(ItemInCart(WATER, 2, true)) }
		val cart = main.openCart()
		val water = cart.waterRow()
		assertEquals(2, water.count)

		// The older manual count dialog reads its field the same way; an unchanged count reports nothing.
		var reported: Int? = null
		val unchanged = ChangeProductCountManuallyDialog.show(main, water, {}) { reported = it }
		waitUntil("the dialog") { unchanged.findViewById<EditText>(R.id.etCount)?.takeIf { it.text.toString() == "2" } }
		unchanged.findViewById<View>(R.id.btnApply)!!.performClick()
		waitUntil("the dialog closed") { true.takeIf { !unchanged.isShowing } }
		assertEquals(null, reported)
		val wrong = ChangeProductCountManuallyDialog.show(main, water, {}) { reported = it }
		waitUntil("the dialog") { wrong.findViewById<EditText>(R.id.etCount) }.setText("abc")
		wrong.findViewById<View>(R.id.btnApply)!!.performClick()
		waitUntil("0 reported") { reported?.takeIf { it == 0 } }

		typeCount(main, cart, "2", "")
		waitUntil("the water out of the cart") { true.takeIf { cartCounts().isEmpty() } }
		waitUntil("the badge 0") { true.takeIf { main.cartItemsCount == 0 } }
	}

}
