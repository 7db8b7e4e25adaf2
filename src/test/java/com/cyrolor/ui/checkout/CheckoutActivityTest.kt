package com.cyrolor.ui.checkout

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.io.terms.setOfferAccepted
import com.cyrolor.offMain
import com.cyrolor.settleUntil
import com.cyrolor.tap
import com.cyrolor.drag
import com.cyrolor.textView
import com.cyrolor.waitUntil
import com.cyrolor.texts
import com.cyrolor.ui.checkout.dialog.ConfirmOfferDialog
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.add.impl.onClickItem
import com.cyrolor.ui.checkout.promocode.add.impl.onClickSubmit
import com.cyrolor.ui.checkout.promocode.currentPromoCode
import com.cyrolor.ui.checkout.promocode.promoCodeOffer
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.components.DeliveryPeriodPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import pribetor.orders.io.getOrdersHistoryFromServer

/** The checkout opens from the cart and places orders on the backend stand-in. */
@RunWith(AppTestRunner::class)
class CheckoutActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Before fun freshCheckout() { resetCheckoutState() }

	// Two seconds for the app's background work to finish before the next test replaces the main looper's queue.
	@After fun settle() { waitUntil(2000) { false } }

	@Test
	fun opensFromCart() {
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		while (shadowOf(main).nextStartedActivity != null) Unit
		while (shadowOf(main).nextStartedActivityForResult != null) Unit
		main.startCheckoutActivityForResult()
		val started = shadowOf(main).nextStartedActivityForResult
		assertEquals(CheckoutActivity::class.java.name, started.intent.component?.className)
		assertEquals(243, started.requestCode)
		val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started.intent).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		val host = checkout.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		val screen = host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.firstOrNull()
		assertNotNull(screen)
		assertEquals(CheckoutFragment::class.java, screen!!.javaClass)
		assertNotNull(screen.view)
	}

	/** Jobs 25, 26, 28: two bottles and a tea, the first slot, cash; the offer is asked for, then the order is created with them. */
	@Test
	fun placesCashOrder() {
		val outlet = signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(false) }
		putInCart(WATER to 2, TEA to 1)
		val (_, checkout) = openCheckout()
		// No time chosen yet: the order is not sent and the time field turns red.
		waitFor("the payment methods") { checkout.viewModel.paymentMethodsLiveData.value?.takeIf { it.isNotEmpty() } }
		val before = lastOrderDetails()
		checkout.tapSubmit()
		assertEquals(checkout.requireContext().getColor(R.color.pribeTorRed), checkout.binding.deliveryTimeTextView.currentTextColor)
		assertEquals(before, lastOrderDetails())
		val (date, time) = checkout.pickFirstSlot()
		checkout.choosePayment(PaymentType.Cash)
		checkout.tapSubmit()
		// The offer was never accepted: the app asks for it first, and accepting goes on with the order.
		val offer = waitFor("the offer dialog") { ShadowDialog.getLatestDialog()?.takeIf { it is ConfirmOfferDialog && it.isShowing } }
		offer.findViewById<View>(R.id.btnConfirmOffer)!!.performClick()
		waitFor("the order on the stand-in") {
			LocalBackend.server.log().lastOrNull { it.startsWith("order ") && it.contains(" created as document ") }
		}
		waitFor("the success dialog") {
			checkout.parentFragmentManager.findFragmentByTag("OrderCreatedSuccessfullyDialog") as? DialogFragment
		}
		val orders = offMain { getOrdersHistoryFromServer(outlet.outletId) }
		val order = orders[outlet.outletId]!!.copyToKotlinMutableList().first { it.deliveryDateString == date }
		assertEquals(time!!.replace(" ", ""), order.deliveryTimeString)
		assertEquals("CASH", order.paymentType)
		val items = order.items!!.associate { it.id to it.count.toInt() }
		assertEquals(2, items[WATER])
		assertEquals(1, items[TEA])
		val details = lastOrderDetails()!!
		assertTrue(details, details.contains("outlet ${outlet.outletId}, $date ${time.replace(" ", "")}, CASH"))
		// The cart is emptied once the order is placed.
		assertEquals(0, offMain { cartDao.getCartItems().size })
	}

	/** The time dialog fits a phone; its wheels, turned by a finger, give the checkout's time and the order's. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	fun wheelsTurnedByFinger() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 1)
		val (_, checkout) = openCheckout()
		val dialog = checkout.openTimeDialog() as BottomSheetDialog
		val startWheel = dialog.findViewById<RecyclerView>(R.id.intervalWheelViewStart)!!
		val endWheel = dialog.findViewById<RecyclerView>(R.id.intervalWheelViewEnd)!!
		settleUntil { dialog.behavior.state == BottomSheetBehavior.STATE_EXPANDED && middleRow(startWheel) != null && middleRow(endWheel) != null }
		val root = dialog.window!!.decorView
		val done = dialog.findViewById<View>(R.id.btnDone)!!
		val top = IntArray(2).also { done.getLocationInWindow(it) }[1]
		assertTrue("Done at $top..${top + done.height}, the window ${root.height} high", done.isShown && done.height > 0 && top >= 0 && top + done.height <= root.height)
		// The start two rows up, the end one row down: a later start and an earlier end stand in the middle rows.
		val (firstStart, firstEnd) = middleRow(startWheel)!! to middleRow(endWheel)!!
		assertEquals("$firstStart - $firstEnd", dialog.findViewById<DeliveryPeriodPicker>(R.id.deliveryTimePicker)!!.getSelectedPeriod())
		val row = startWheel.getChildAt(0).height
		drag(root, startWheel, -2 * row)
		drag(root, endWheel, row)
		assertTrue("the wheels at rest", settleUntil {
			listOf(startWheel, endWheel).all { it.scrollState == RecyclerView.SCROLL_STATE_IDLE && middleRow(it) != null }
		})
		val (start, end) = middleRow(startWheel)!! to middleRow(endWheel)!!
		assertTrue("$firstStart - $firstEnd, then $start - $end", start > firstStart && end < firstEnd)
		tap(root, done)
		val (date, time) = waitFor("the chosen time") { checkout.viewModel.deliveryDateTimeLiveData.value }
		assertEquals("$start - $end", time)
		val shown = checkout.binding.deliveryTimeTextView.text.toString()
		assertTrue(shown, shown.endsWith("${checkout.getString(R.string.checkOut_time_from)} $start ${checkout.getString(R.string.checkOut_time_to)} $end"))
		// The order carries the new period.
		checkout.choosePayment(PaymentType.Cash)
		val before = lastOrderDetails()
		checkout.tapSubmit()
		val details = waitFor("the order on the stand-in") { lastOrderDetails()?.takeIf { it != before } }
		assertTrue(details, details.contains(", $date $start-$end,"))
	}

	/** Job 28: the office-only user's office (its branch takes invoice and cards, not cash) pays by invoice. */
	@Test
	fun placesInvoiceOrder() {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		offMain { loginWithPassword("0671110002", "2222") }
		val outlet = offMain { getOutlets() }.copyToKotlinMutableList().single()
		PribeTorPrefs.putOutlet(outlet)
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 2)
		val (_, checkout) = openCheckout()
		checkout.pickFirstSlot()
		checkout.choosePayment(PaymentType.Invoice)
		assertEquals(null, checkout.viewModel.paymentMethodsLiveData.value!!.firstOrNull { it.type == PaymentType.Cash })
		val before = lastOrderDetails()
		checkout.tapSubmit()
		val details = waitFor("the order on the stand-in") { lastOrderDetails()?.takeIf { it != before } }
		assertTrue(details, details.contains("outlet ${outlet.outletId}, ") && details.contains(", INVOICE, "))
		waitFor("the success dialog") {
			checkout.parentFragmentManager.findFragmentByTag("OrderCreatedSuccessfullyDialog") as? DialogFragment
		}
		assertEquals(0, offMain { cartDao.getCartItems().size })
	}

	/** Job 25: a guest is sent to sign in before anything loads. */
	@Test
	fun guestIsSentToSignIn() {
		offMain { logoutBlocking() }
		val checkout = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
		val started = waitFor("an activity started") { shadowOf(checkout).nextStartedActivity }
		assertEquals(AuthActivity::class.java.name, started.component?.className)
	}

	/** Job 25: a user with no address is asked to create one. */
	@Test
	fun userWithoutAddressIsAskedToCreateOne() {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		val phone = "+380509990011"
		offMain { requestSmsCodeForLogin(phone) }
		val code = LocalBackend.server.log().last { it.startsWith("SMS to 0509990011:") }.substringAfter(": ").substringBefore(" ")
		offMain { loginWithSmsCode(phone, code) }
		putInCart(WATER to 1)
		val checkout = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
		val question = checkout.getString(R.string.createOutletOrGoBack)
		waitFor("the create-address question") { texts(checkout.window.decorView).firstOrNull { it == question } }
	}

	/** Job 25: without GDPR consent the order is not sent; the policy is asked for. */
	@Test
	fun gdprIsAskedWhenMissing() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(false) }
		putInCart(WATER to 2)
		val (_, checkout) = openCheckout()
		checkout.pickFirstSlot()
		checkout.choosePayment(PaymentType.Cash)
		val ordersBefore = LocalBackend.server.log().count { it.contains(" created as document ") }
		checkout.tapSubmit()
		val dialog = waitFor("the policy dialog") {
			(ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
		}
		assertTrue(texts(dialog.window!!.decorView).any { it.contains("погодьтеся з політикою") })
		assertEquals(false, checkout.viewModel.fullScreenProgressLiveData.value)
		assertEquals(ordersBefore, LocalBackend.server.log().count { it.contains(" created as document ") })
	}

	/** Job 27: the branch's pickup point is offered; switched to pickup, the order is created as a pickup on a pickup day. */
	@Test
	fun pickupInsteadOfDelivery() {
		val outlet = signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 1)
		val (controller, checkout) = openCheckout()
		val activity = controller.get()
		val address = "Київ, просп. Перемоги, 110"
		waitFor("the pickup point") {
			true.takeIf { checkout.binding.pickupPointFrameLayout.visibility == View.VISIBLE && checkout.binding.pickupAdditionalInfoTextView.text.toString() == address }
		}
		// Its details open in PickupInfoDialog.
		checkout.binding.pickupAdditionalInfoTextView.performClick()
		val info = waitFor("the pickup info dialog") { activity.supportFragmentManager.findFragmentByTag("PickupInfoDialog") as? DialogFragment }
		assertTrue(info.isAdded)
		info.dismiss()

		checkout.binding.pickupDeliverySwitch.performClick()
		waitFor("pickup chosen") { true.takeIf { checkout.viewModel.isPickupDeliverySelected.value } }
		val (date, _) = checkout.pickFirstSlot()
		checkout.choosePayment(PaymentType.Cash)
		checkout.tapSubmit()
		waitFor("the success dialog") {
			checkout.parentFragmentManager.findFragmentByTag("OrderCreatedSuccessfullyDialog") as? DialogFragment
		}
		val order = offMain { getOrdersHistoryFromServer(outlet.outletId) }[outlet.outletId]!!
			.copyToKotlinMutableList().first { it.deliveryDateString == date && it.isPickup }
		assertEquals(1, order.items!!.first { it.id == WATER }.count.toInt())
	}

	/** Job 28: card, saved card and Google Pay create the order, reach the payment stand-ins, which answer unpaid: no success, the cart kept. */
	@Test
	fun cardPaymentsStayUnpaid() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 2)
		val (controller, checkout) = openCheckout()
		val activity = controller.get()
		checkout.pickFirstSlot()
		for (type in listOf(PaymentType.Card, PaymentType.AddMoreCard, PaymentType.Gpay)) {
			checkout.choosePayment(type)
			val unpaidBefore = LocalBackend.server.log().count { it.endsWith("awaiting payment (unpaid)") }
			checkout.tapSubmit()
			waitFor("the unpaid order by $type") {
				true.takeIf { LocalBackend.server.log().count { it.endsWith("awaiting payment (unpaid)") } == unpaidBefore + 1 }
			}
			if (type != PaymentType.Gpay) {
				// The card screens of the payment stand-in close unpaid.
				// Other screens the checkout opened on its own (its personal offers) are passed over.
				val started = waitFor("the card payment screen") {
					shadowOf(activity).nextStartedActivityForResult
						?.takeIf { it.intent.component?.className == "com.velvetec.ecomsdk.ui.VelvetecPaymentActivity" }
				}
				shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
			}
			waitFor("the progress stopped after $type") { true.takeIf { checkout.viewModel.fullScreenProgressLiveData.value == false } }
			assertEquals(null, checkout.parentFragmentManager.findFragmentByTag("OrderCreatedSuccessfullyDialog"))
			assertEquals(false, activity.isFinishing)
			assertEquals(2, offMain { cartDao.getCartItems().single().count })
		}
	}

	/** Job 29: the outlet's codes are listed; an unknown code is refused; PUMP1 adds the pump at 1 UAH; removing it drops it. */
	@Test
	fun promoCodes() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 3)
		val (controller, checkout) = openCheckout()
		val activity = controller.get()

		val promoScreen = openPromoScreen(checkout, controller)
		val screen = viewControllerOf<AddPromoViewController>(promoScreen)
		val codes = waitFor("the outlet's codes") { screen.availablePromoCodes }.copyToKotlinMutableList()
		assertEquals(setOf("WATER10", "PUMP1", "COFFEE399"), codes.map { it.code }.toSet())

		// An unknown code is refused and the screen stays.
		screen.promoCode = " NOSUCH "
		screen.onClickSubmit()
		waitFor("the refusal") { true.takeIf { screen.submitTask == null } }
		assertEquals(false, promoScreen.isFinishing)
		assertEquals(null, currentPromoCode)

		// A listed code is applied and the checkout gets what the stand-in adds.
		screen.onClickItem(codes.first { it.code == "PUMP1" })
		waitFor("the promo screen closed") { true.takeIf { promoScreen.isFinishing } }
		assertEquals("PUMP1", currentPromoCode)
		controller.pause().resume()
		val offer = waitFor("the code's offer") { promoCodeOffer }
		val added = offer.addedProducts.copyToKotlinMutableList().single()
		assertEquals(PUMP, added.productId)
		assertEquals(1.0, added.pricePerUnitUah, 0.001)
		waitFor("the remove button") { true.takeIf { checkout.binding.removePromoCodeButton.visibility == View.VISIBLE } }

		// Removing it brings back the add button and no code.
		checkout.binding.removePromoCodeButton.performClick()
		val confirm = activity.getString(R.string.yesCancel)
		waitFor("the remove question") { texts(activity.window.decorView).firstOrNull { it == confirm } }
		tap(activity.window.decorView, textView(activity.window.decorView, confirm)!!)
		waitFor("the code removed") { true.takeIf { currentPromoCode == null && checkout.binding.addPromoCodeButton.visibility == View.VISIBLE } }
	}


}
