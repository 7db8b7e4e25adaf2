package com.cyrolor.ui.checkout

import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.offMain
import com.cyrolor.tap
import com.cyrolor.waitUntil
import com.cyrolor.ui.checkout.impl.clearCheckout
import ic.android.ui.activity.ViewControllerActivity
import com.cyrolor.ui.checkout.promocode.add.AddPromoActivity
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.add.impl.onClickSubmit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.fail
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs

// Steps the cart and checkout tests share: the stand-in's catalog ids and the user's moves on these screens.

const val WATER = "59d556be-9653-463f-9cb8-fd0f4f1eb520"
const val TEA = "e880001d-6cec-4ed5-aec7-ba0f89798c5a"
const val PUMP = "8af107b7-68c4-4c68-9abe-610b47e3cb59"
const val SMALL_WATER = "eee7e636-e938-441e-93c0-f34aadc76346"
const val DEPOSIT_BOTTLE = "078616ee-494e-11e2-802b-52540027e502"
const val GREEN_TORBA = "276d56ca-b995-4ce8-9b3e-36a03252949d"

/**
 * A fresh start for each test, as after the app's own log-out: the session, caches and cart of an earlier test in this
 * JVM gone, and the checkout's process-wide state (promo code, chosen offers) cleared.
 */
fun resetCheckoutState() {
	offMain { logoutBlocking() }
	clearCheckout()
	personalOfferCartItems = ic.struct.list.List()
}

/** The view controller an ic screen shows; the activity keeps it protected, so it is read as the framework reads it. */
inline fun <reified C> viewControllerOf(activity: ViewControllerActivity): C =
	ViewControllerActivity::class.java.getDeclaredMethod("getViewController").apply { isAccessible = true }.invoke(activity) as C

/** Turns the main looper (waitUntil) until probe gives a value, and gives it; fails naming [what] if it never does. */
fun <T : Any> waitFor(what: String, seconds: Int = 30, probe: () -> T?): T {
	var value: T? = null
	if (!waitUntil(seconds * 1000L) { probe()?.also { value = it } != null }) fail("waited in vain for $what")
	return value!!
}

val cartDao: CartDao get() = KoinJavaComponent.get(CartDao::class.java)

/** Starts the checkout and waits until its screen has the user's outlet. */
fun openCheckout(): Pair<ActivityController<CheckoutActivity>, CheckoutFragment> {
	val controller = Robolectric.buildActivity(CheckoutActivity::class.java).setup()
	val checkout = waitFor("the checkout screen") { CheckoutFragment.instance }
	waitFor("the outlet") { checkout.viewModel.outlet }
	return controller to checkout
}

/** Puts products in the Room cart the screens read, as the catalog does. */
fun putInCart(vararg items: Pair<String, Int>) {
	offMain { items.forEach { (id, count) -> cartDao.insertProductToCart(ItemInCart(id, count, true)) } }
}

/** The stand-in's account of the last order it created: "order … details: …". */
fun lastOrderDetails(): String? = LocalBackend.server.log().lastOrNull { it.startsWith("order ") && it.contains(" details: ") }

/** Opens the time dialog: the checkout's delivery time, then the date dialog's Done on the first day offered. */
fun CheckoutFragment.openTimeDialog(): Dialog {
	binding.deliveryTimeButton.performClick()
	val dateDialog = waitFor("the date dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
	dateDialog.findViewById<View>(R.id.btnDone)!!.performClick()
	return waitFor("the time dialog") {
		ShadowDialog.getLatestDialog()?.takeIf { it !== dateDialog && it.isShowing }
	}
}

/** Picks the first day and first period the stand-in offers, through the date and time dialogs. */
fun CheckoutFragment.pickFirstSlot(): Pair<String, String?> {
	openTimeDialog().findViewById<View>(R.id.btnDone)!!.performClick()
	return waitFor("the chosen slot") { viewModel.deliveryDateTimeLiveData.value }
}

/** The text of the wheel's row that stands in its middle, where it snaps; null while no row does. */
fun middleRow(wheel: ViewGroup): String? = (0 until wheel.childCount).map { wheel.getChildAt(it) as TextView }
	.firstOrNull { abs(it.top + it.height / 2 - wheel.height / 2) <= 1 }?.text?.toString()

/** Taps "Підтвердити замовлення" (an ic button). */
fun CheckoutFragment.tapSubmit() = tapInView(binding.submitButtonContainer)

/** Taps [view] as a finger does: scrolled into view, the touch through the window's root. */
fun CheckoutFragment.tapInView(view: View) {
	view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
	shadowOf(Looper.getMainLooper()).idle()
	tap(requireActivity().window.decorView, view)
}

/** Taps the first payment method of the type in the checkout's list, again if the list was replaced meanwhile. */
fun CheckoutFragment.choosePayment(type: PaymentType) {
	var lastTap = 0L
	waitFor("$type chosen", seconds = 60) {
		val methods = viewModel.paymentMethodsLiveData.value ?: return@waitFor null
		if (viewModel.selectedPaymentTypeLiveData.value == type) return@waitFor type
		val index = methods.indexOfFirst { it.type == type }
		assertTrue("$type offered in $methods", methods.isEmpty() || index >= 0)
		// The row takes one tap in 300 ms.
		if (index >= 0 && System.currentTimeMillis() - lastTap > 1000) {
			val list: RecyclerView = binding.rvPaymentTypes
			list.scrollToPosition(index)
			shadowOf(Looper.getMainLooper()).idle()
			list.findViewHolderForAdapterPosition(index)?.itemView?.performClick()
			lastTap = System.currentTimeMillis()
		}
		null
	}
}

/** The checkout's add button opens AddPromoActivity; screens the checkout opened on its own (its personal offers) are passed over. */
internal fun openPromoScreen(checkout: CheckoutFragment, controller: ActivityController<CheckoutActivity>): AddPromoActivity {
	checkout.binding.addPromoCodeButton.performClick()
	val started = waitFor("the promo screen started") {
		shadowOf(controller.get()).nextStartedActivity?.takeIf { it.component?.className == AddPromoActivity::class.java.name }
	}
	return Robolectric.buildActivity(AddPromoActivity::class.java, started).setup().get()
}

/** Applies a promo code as the user does: the checkout's add button, the code typed on AddPromoActivity, back. */
fun applyPromoCode(checkout: CheckoutFragment, controller: ActivityController<CheckoutActivity>, code: String) {
	val promoScreen = openPromoScreen(checkout, controller)
	val screen = viewControllerOf<AddPromoViewController>(promoScreen)
	screen.promoCode = code
	screen.onClickSubmit()
	waitFor("the promo screen closed") { true.takeIf { promoScreen.isFinishing } }
	controller.pause().resume()
}
