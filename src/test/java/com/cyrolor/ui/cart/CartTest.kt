package com.cyrolor.ui.cart

import android.content.DialogInterface
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.tap
import com.cyrolor.textView
import com.cyrolor.texts
import com.cyrolor.waitUntil
import com.cyrolor.ui.checkout.PUMP
import com.cyrolor.ui.checkout.TEA
import com.cyrolor.ui.checkout.WATER
import com.cyrolor.ui.shop.cartCounts
import com.cyrolor.ui.checkout.cartDao
import com.cyrolor.ui.checkout.resetCheckoutState
import com.cyrolor.ui.checkout.waitFor
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.allViews
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pribetor.main.ui.state.BottomBarPage

/** Job 23: the Cart tab shows the Room cart priced from the catalog, and edits it. */
@RunWith(AppTestRunner::class)
class CartTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Before fun freshCheckout() { resetCheckoutState() }

	private var screen: org.robolectric.android.controller.ActivityController<MainActivity>? = null

	// Two seconds for the app's background work to finish before the next test replaces the main looper's queue; then
	// the screen closes, so the next test's start lays out no window of this one (once in CI a scroll view threw
	// "parameter must be a descendant of this view" in a layout pass during the next test's setup()).
	@After fun settle() {
		waitUntil(2000) { false }
		screen?.pause()?.stop()?.destroy()
	}

	/** The Cart tab of the main screen, reached through its bottom-bar page. */
	private fun openCart(): CartFragment {
		val main = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
		var asked = false
		return waitFor("the cart screen") {
			// The catalog holds the bottom bar until it knows the location.
			if (!asked && !main.isBottomBarLocked()) { main.goToPage(BottomBarPage.Cart); asked = true }
			val host = main.supportFragmentManager.findFragmentByTag("bottomNavigation#3") as? NavHostFragment
			(host?.childFragmentManager?.primaryNavigationFragment as? CartFragment)?.takeIf { it.isResumed }
		}
	}

	private fun CartFragment.loadedRows(count: Int): List<ProductDH> = waitFor("$count cart rows") {
		(state as? CartState.Loaded)?.productsDHs?.filterIsInstance<ProductDH>()?.takeIf { it.size == count }
	}

	/** The row of [productId] in [list], once its adapter holds it (its diff may come after the screen's state), scrolled to as a swipe would. */
	private fun row(list: RecyclerView, productId: String): RecyclerView.ViewHolder = waitFor("the row of $productId") {
		val index = (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
			.indexOfFirst { it is ProductDH && it.id == productId }.takeIf { it >= 0 } ?: return@waitFor null
		list.scrollToPosition(index)
		// A frame passes, so the list lays out and binds its rows anew.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
		list.findViewHolderForAdapterPosition(index)
	}

	private fun CartFragment.row(productId: String) = row(binding.rvCart, productId)
	private fun CartFragment.recommendedRow(productId: String) = row(binding.rvRecommendedProducts, productId).itemView

	/** The controls [row] shows, by the names they are read out with, left to right. */
	private fun shownControls(row: View): List<String> =
		allViews(row).filter { it.isShown && it.contentDescription != null }.sortedBy { x(it) }.map { it.contentDescription.toString() }

	private fun control(row: View, name: String): View =
		allViews(row).single { it.isShown && it.contentDescription?.toString() == name }

	private fun x(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[0]
	private fun middleY(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height / 2

	@Test
	fun viewChangeSwipeDeleteAndClear() {
		signInWithHomeOutlet()
		offMain {
			cartDao.insertProductToCart(ItemInCart(WATER, 2, true))
			cartDao.insertProductToCart(ItemInCart(TEA, 1, false))
		}
		val cart = openCart()

		// View: both rows with the catalog's names, the total 2 × 120 + 150.
		val rows = cart.loadedRows(2)
		assertEquals(setOf(WATER, TEA), rows.map { it.id }.toSet())
		val shown = texts(cart.requireView())
		assertTrue(shown.toString(), shown.any { it.contains("Вода питна очищена 18,9 л") })
		assertTrue(shown.toString(), shown.any { it.contains("Чай чорний") })
		assertEquals(390, waitFor("the total") { cart.viewModel.cartTotalLiveData.value }.toInt())

		// Recommended products: the stand-in recommends the pump for the water.
		val recommended = waitFor("recommended products") { cart.viewModel.recommendedProductsLiveData.value?.takeIf { it.isNotEmpty() } }
		assertTrue(recommended.toString(), recommended.any { it is ProductDH && it.id == PUMP })

		// Change a count with the row's plus and minus buttons.
		cart.row(WATER).itemView.findViewById<View>(R.id.btnIncrementProductCount)!!.performClick()
		waitFor("three bottles") { true.takeIf { cartCounts()[WATER] == 3 } }
		waitFor("the new total") { true.takeIf { cart.viewModel.cartTotalLiveData.value?.toInt() == 510 } }
		// The row's buttons act on the count the row shows: wait until the list shows three.
		waitFor("the row showing three") {
			true.takeIf {
				(cart.binding.rvCart.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
					.any { it is ProductDH && it.id == WATER && it.count == 3 }
			}
		}
		cart.row(WATER).itemView.findViewById<View>(R.id.btnDecrementProductCount)!!.performClick()
		waitFor("two bottles") { true.takeIf { cartCounts()[WATER] == 2 } }

		// Swipe the tea row left, as ItemTouchHelper does, and touch the delete button it reveals.
		val list = cart.binding.rvCart
		val touchHelper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
			.filterIsInstance<ItemTouchHelper>().single()
		val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
			.get(touchHelper) as ItemTouchHelper.Callback
		val tea = cart.row(TEA)
		swipe.onSwiped(tea, ItemTouchHelper.LEFT)
		swipe.onChildDraw(Canvas(), list, tea, -tea.itemView.width.toFloat(), 0F, ItemTouchHelper.ACTION_STATE_SWIPE, true)
		val x = tea.itemView.right - 5F
		val y = (tea.itemView.top + tea.itemView.bottom) / 2F
		list.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
		waitFor("the tea deleted") { true.takeIf { cartCounts() == mapOf(WATER to 2) } }
		cart.loadedRows(1)

		// Clear, confirmed in the dialog: the cart is empty and the empty layout shows.
		cart.binding.btnClearCart.performClick()
		val dialog = waitFor("the clear question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		waitFor("an empty cart") { true.takeIf { cartCounts().isEmpty() } }
		cart.loadedRows(0)
		waitFor("the empty layout") { true.takeIf { cart.binding.emptyLayout.root.visibility == View.VISIBLE } }
	}

	/** The rows' steppers and the checkout button stand in the containers the screen shows and hides. */
	@Test
	@Config(qualifiers = "w400dp-h2000dp")
	fun stepperOnlyForProductsInTheCartAndNoCheckoutWhenEmpty() {
		signInWithHomeOutlet()
		offMain { cartDao.insertProductToCart(ItemInCart(WATER, 1, true)) }
		val cart = openCart()
		cart.loadedRows(1)
		val screen = cart.requireActivity().window.decorView

		// The pump, recommended for the water and not in the cart: its add button alone, no "−" or "+".
		val pump = cart.recommendedRow(PUMP)
		assertEquals(listOf("Додати до кошика"), shownControls(pump))
		tap(screen, control(pump, "Додати до кошика"))
		waitFor("the pump in the cart") { true.takeIf { cartCounts()[PUMP] == 1 } }

		// Its cart row: "−", the count and "+" together on one line, and no add button.
		cart.loadedRows(2)
		val row = cart.row(PUMP).itemView
		assertEquals(listOf("Менше", "Більше"), shownControls(row))
		val minus = control(row, "Менше")
		val plus = control(row, "Більше")
		val count = textView(row, "1")!!
		assertTrue(x(minus) < x(count) && x(count) < x(plus))
		assertTrue(listOf(count, plus).all { kotlin.math.abs(middleY(it) - middleY(minus)) <= 2 })
		assertTrue(textView(screen, "Оформити замовлення") != null)

		// Emptied with the clear button: no checkout button.
		tap(screen, cart.binding.btnClearCart)
		val dialog = waitFor("the clear question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		waitFor("the empty layout") { true.takeIf { cartCounts().isEmpty() && cart.binding.emptyLayout.root.isShown } }
		assertNull(textView(screen, "Оформити замовлення"))
	}

}
