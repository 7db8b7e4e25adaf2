package com.cyrolor.ui.checkout

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.profile.storage.getSavedEmail
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.io.terms.setOfferAccepted
import com.cyrolor.lastSmsCode
import com.cyrolor.data.api.ServerApi
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.offMain
import com.cyrolor.click
import com.cyrolor.tap
import com.cyrolor.textView
import com.cyrolor.waitUntil
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.ui.checkout.comments.CommentsFragment
import com.cyrolor.ui.checkout.impl.getOrderItems
import com.cyrolor.ui.checkout.promocode.promoCodeOffer
import com.cyrolor.ui.info.CollateralBottlesActivity
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.math.RoundingMode

/** Jobs 31–33 and the order the checkout builds: bonuses, Green Torba, comments, bottles, the receipt e-mail. */
@RunWith(AppTestRunner::class)
class CheckoutExtrasTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }

		const val COFFEE = "6eb09f6e-539c-4129-8b6d-15c81557ece9"
	}

	@Before fun freshCheckout() { resetCheckoutState() }

	// Two seconds for the app's background work to finish before the next test replaces the main looper's queue.
	@After fun settle() { waitUntil(2000) { false } }

	private fun CheckoutFragment.placeCashOrder(): String {
		val before = lastOrderDetails()
		choosePayment(PaymentType.Cash)
		tapSubmit()
		val details = waitFor("the order on the stand-in") { lastOrderDetails()?.takeIf { it != before } }
		waitFor("the success dialog") { parentFragmentManager.findFragmentByTag("OrderCreatedSuccessfullyDialog") as? DialogFragment }
		return details
	}

	private fun findEditText(view: View): EditText? = when (view) {
		is EditText -> view.takeIf { it.isShown }
		is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findEditText(view.getChildAt(it)) }.firstOrNull()
		else -> null
	}

	/** Types into a bonus dialog's field and presses Apply. */
	private fun enterBonus(dialog: android.app.Dialog, text: String) {
		dialog.findViewById<EditText>(R.id.etBonusCount)!!.setText(text)
		dialog.findViewById<View>(R.id.btnApply)!!.performClick()
	}

	/** Job 31: Fishka points are spent within what the stand-in accepts; more than the balance is refused by the dialog. */
	@Test
	fun spendsFishkaPoints() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 2)
		val (_, checkout) = openCheckout()
		checkout.pickFirstSlot()
		// The points come with the order's quote, asked for once a payment method is chosen.
		checkout.choosePayment(PaymentType.Cash)
		// 120 points at the start plus 2 % of the delivered 240 UAH order; at most half of 240.
		val fishka = waitFor("the Fishka block") { checkout.viewModel.fishkaLiveData.value?.takeIf { it.registered && it.maxAvailableBonus > 0 } }
		assertEquals(120, fishka.maxAvailableBonus)

		// The points switch acts only while the order's extras (bottles, bags, sets) cost something; deposit bottles here.
		checkout.binding.btnBuyCollateralBottles.performClick()
		waitFor("the extras priced") { true.takeIf { (checkout.viewModel.orderPriceLivaData.value?.toInt() ?: 0) > 0 } }
		// The switch reports one change in 300 ms, and the screen sets it as the points arrive: let that pass first.
		waitUntil(2000) { false }
		fun fishkaDialog() = waitFor("the Fishka dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.etBonusCount) != null } }
		// The switch turns the points on (they are on by default when the quote allows them) and asks for an amount.
		if (!checkout.binding.scFishkaUseBalance.isChecked) {
			checkout.binding.scFishkaUseBalance.performClick()
			enterBonus(fishkaDialog(), "30")
			waitFor("30 points chosen") { checkout.viewModel.fishkaLiveData.value?.takeIf { it.selectBonusEnabled && it.selectedBonusCount == 30 } }
		}
		// The amount row opens the dialog again.
		checkout.tapInView(checkout.binding.btnFishkaUseBalance)
		val dialog = fishkaDialog()
		// More than the balance: the field shows its error and Apply is off.
		dialog.findViewById<EditText>(R.id.etBonusCount)!!.setText("500")
		assertFalse(dialog.findViewById<View>(R.id.btnApply)!!.isEnabled)
		assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvErrorBonusCount)!!.visibility)
		enterBonus(dialog, "50")
		waitFor("50 points chosen") { checkout.viewModel.fishkaLiveData.value?.takeIf { it.selectBonusEnabled && it.selectedBonusCount == 50 } }

		val details = checkout.placeCashOrder()
		assertTrue(details, details.contains("fishka 50,"))
		// 240 UAH of water and 250 of deposit, less 50 points.
		assertTrue(details, LocalBackend.server.log().any { it.contains(" created as document ") && it.endsWith("total 440.0") })
	}

	/**
	 * Job 31: referral points of an outlet with orders are spent, at most 30 % of the goods, also after the comments
	 * screen was opened and closed (the checkout's view is made again then, and its switch must still ask for an amount).
	 */
	@Test
	fun spendsReferralPoints() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 2)
		val (controller, first) = openCheckout()
		first.pickFirstSlot()
		first.choosePayment(PaymentType.Cash)
		waitFor("the referral points") { first.viewModel.referralPointsLiveData.value?.takeIf { it > 0 } }

		// The comments screen, an option ticked, back with Done.
		first.binding.btnComment.performClick()
		val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		val comments = waitFor("the comments screen") { host.childFragmentManager.primaryNavigationFragment as? CommentsFragment }
		click(comments.requireView(), "Зателефонуйте мені перед доставкою")
		waitFor("Done enabled") { true.takeIf { comments.binding.btnDone.isEnabled } }
		comments.binding.btnDone.performClick()
		val checkout = waitFor("back on the checkout") { CheckoutFragment.instance?.takeIf { it.isResumed } }
		waitFor("the referral points") { checkout.viewModel.referralPointsLiveData.value?.takeIf { it > 0 } }
		waitFor("the referral switch") { true.takeIf { checkout.binding.scReferralUseBalance.isShown } }
		// The switch reports one change in 300 ms, and the screen sets it as the points arrive: let that pass first.
		waitUntil(2000) { false }
		val totalBefore = checkout.binding.tvTotalPrice.text.toString()

		checkout.tapInView(checkout.binding.scReferralUseBalance)
		val dialog = waitFor("the referral dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.etBonusCount) != null } }
		assertTrue(texts(dialog.window!!.decorView).toString(), texts(dialog.window!!.decorView).any { it.contains(" 72 ") })
		// More than may be spent on this order: Apply is off.
		dialog.findViewById<EditText>(R.id.etBonusCount)!!.setText("73")
		assertFalse(dialog.findViewById<View>(R.id.btnApply)!!.isEnabled)
		enterBonus(dialog, "25")
		waitFor("25 points chosen") { checkout.viewModel.referralPointsToUseLiveData.value?.takeIf { it == 25 } }

		// The totals show the points and the total is 25 UAH less.
		assertTrue(checkout.binding.scReferralUseBalance.isChecked)
		assertTrue(checkout.binding.wrpReferralInTotal.isShown)
		assertEquals("-25 грн", checkout.binding.tvWillCreditedReferral.text.toString())
		val total = { text: String -> text.substringBefore(" ").replace(',', '.').toDouble() }
		val totalShown = total(checkout.binding.tvTotalPrice.text.toString())
		assertEquals(total(totalBefore) - 25, totalShown, 0.001)

		val details = checkout.placeCashOrder()
		assertTrue(details, details.contains("referral 25,"))
		// The stand-in charges what the screen showed.
		assertTrue(details, LocalBackend.server.log().any { it.contains(" created as document ") && it.endsWith("total $totalShown") })
	}

	/** Job 32: agreeing to Green Torba and buying two bags puts them in the order and records the agreement. */
	@Test
	fun greenTorbaBuy() {
		val outlet = signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 2)
		val (_, checkout) = openCheckout()
		val torba = waitFor("the Green Torba block") { checkout.viewModel.greenTorbaLiveData.value }
		assertFalse(torba.agree)
		assertEquals(GREEN_TORBA, torba.product.id)
		checkout.pickFirstSlot()

		// Not agreed yet: switching it on asks first.
		checkout.binding.scGreenTorbaEnable.performClick()
		val question = waitFor("the agreement question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		waitFor("Green Torba on") { checkout.viewModel.greenTorbaLiveData.value?.takeIf { it.isEnable && it.isAvailableBuy } }
		checkout.binding.btnBuyEnable.performClick()
		checkout.binding.btnIncrementBuyCount.performClick()
		waitFor("two bags to buy") { checkout.viewModel.greenTorbaLiveData.value?.takeIf { it.isEnableBuy && it.buyCount == 2 } }

		val details = checkout.placeCashOrder()
		assertTrue(details, details.contains("$GREEN_TORBA x2 @25.0"))
		val serverApi = KoinJavaComponent.get<ServerApi>(ServerApi::class.java)
		waitFor("the agreement on the stand-in") {
			true.takeIf { offMain { serverApi.getGreenTorbaStatus(outlet.outletId).blockingGet() }.data.agree }
		}
	}

	/** Job 33: comments from the tree, contactless delivery, deposit bottles and the receipt e-mail reach the order and the profile. */
	@Test
	fun orderExtras() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 2)
		val (controller, checkout) = openCheckout()
		val activity = controller.get()
		checkout.pickFirstSlot()

		// Comments: the options of the tree's deliveryOptions; "call me" and an extra phone.
		checkout.binding.btnComment.performClick()
		val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		val comments = waitFor("the comments screen") { host.childFragmentManager.primaryNavigationFragment as? CommentsFragment }
		val states = waitFor("the comment options") { comments.viewModel.commentsStatesLiveData.value?.takeIf { it.isNotEmpty() } }
		assertEquals(listOf("Зателефонуйте мені перед доставкою", "Додатковий номер телефону"), states.map { it.text })
		// The rows as the user taps them; the phone row's field shows once it is ticked.
		states.forEach { click(comments.requireView(), it.text) }
		waitFor("the phone field") { findEditText(comments.requireView()) }.setText("0671234567")
		waitFor("Done enabled") { true.takeIf { comments.binding.btnDone.isEnabled } }
		comments.binding.btnDone.performClick()
		val back = waitFor("back on the checkout") { CheckoutFragment.instance?.takeIf { it.isResumed } }
		waitFor("the comments summary") { back.viewModel.commentsSummaryLiveData.value?.takeIf { it.contains("0671234567") } }

		// Contactless delivery with its option ticked.
		back.binding.btnContactlessDelivery.performClick()
		val contactless = waitFor("the contactless option") { back.viewModel.contactlessDeliveryCommentsStatesLiveData.value?.firstOrNull() }
		back.onCheckedCommentClick(contactless.commentId, contactless.commentType)

		// Deposit bottles: the info screen, then two bottles bought.
		back.binding.collateralBottlesInfoButton.performClick()
		assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == CollateralBottlesActivity::class.java.name })
		back.binding.btnBuyCollateralBottles.performClick()
		val bottles = waitFor("the deposit bottles") { back.viewModel.collateralBottlesLiveData.value?.takeIf { it.count > 0 } }
		assertEquals(DEPOSIT_BOTTLE, bottles.id)

		// The receipt e-mail: a wrong address is refused, a right one goes to the profile.
		back.binding.receiptEmailButton.performClick()
		waitFor("the e-mail popup") { true.takeIf { texts(activity.window.decorView).any { it == activity.getString(R.string.receiptWillBeSentToFollowingEmail) } } }
		val field = waitFor("the e-mail field") { findEditText(activity.window.decorView) }
		field.setText("not-an-email")
		tap(activity.window.decorView, textView(activity.window.decorView, activity.getString(R.string.iConfirm))!!)
		assertNull(back.viewModel.emailLiveData.value?.takeIf { it == "not-an-email" })
		field.setText("olena.new@example.com")
		tap(activity.window.decorView, textView(activity.window.decorView, activity.getString(R.string.iConfirm))!!)
		waitFor("the e-mail shown") { true.takeIf { back.binding.receiptEmailTextView.text.toString() == "olena.new@example.com" } }

		val details = back.placeCashOrder()
		assertTrue(details, details.contains("callback true"))
		assertTrue(details, details.contains("Додатковий номер телефону 0671234567"))
		assertTrue(details, details.contains("Безконтактна доставка"))
		assertTrue(details, details.contains("$DEPOSIT_BOTTLE x${bottles.count}"))

		// The profile on the stand-in has the new e-mail: signing in again brings it back.
		offMain { requestSmsCodeForLogin("+380501234567") }
		offMain { loginWithSmsCode("+380501234567", lastSmsCode()) }
		assertEquals("olena.new@example.com", getSavedEmail())
	}

	/**
	 * The order lines the checkout builds: units of packs at the unit price, a promo code's re-priced units at its price
	 * instead of the regular line, and the stand-in charging the same.
	 */
	@Test
	fun orderLinesFollowCartAndCode() {
		signInWithHomeOutlet()
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
		putInCart(WATER to 1, SMALL_WATER to 2, COFFEE to 1)
		val (controller, checkout) = openCheckout()
		waitFor("the order's products") { checkout.viewModel.productsLiveData.value?.takeIf { it.size == 3 } }
		applyPromoCode(checkout, controller, "COFFEE399")
		val offer = waitFor("the code's offer") { promoCodeOffer }
		assertEquals(listOf(COFFEE to 399.0), offer.modifiedProducts.copyToKotlinMutableList().map { it.productId to it.pricePerUnitUah })
		val products = waitFor("the order's products") { checkout.viewModel.productsLiveData.value?.takeIf { it.size == 3 } }
		val smallWater = products.first { it.id == SMALL_WATER }

		val withCode = offMain { checkout.viewModel.getOrderItems(true) }.copyToKotlinMutableList()
		val lines = withCode.filter { it.productId in setOf(WATER, SMALL_WATER, COFFEE) }
			.map { listOf(it.productId, it.count, it.priceUah, it.offerId) }
		val unitPrice = smallWater.price.divide(BigDecimal.valueOf(12), RoundingMode.HALF_EVEN).toDouble()
		assertEquals(listOf(
			listOf(WATER, 1, 120.0, null),
			listOf(SMALL_WATER, 24, unitPrice, null),
			listOf(COFFEE, 1, 399.0, null),
		), lines)
		// Without the code the coffee is a regular line at the catalog price.
		val withoutCode = offMain { checkout.viewModel.getOrderItems(false) }.copyToKotlinMutableList()
		assertEquals(listOf(420.0), withoutCode.filter { it.productId == COFFEE }.map { it.priceUah })

		checkout.pickFirstSlot()
		val details = checkout.placeCashOrder()
		assertTrue(details, details.contains("promo COFFEE399"))
		assertTrue(details, details.contains("$COFFEE x1 @399.0"))
		assertTrue(details, details.contains("$SMALL_WATER x24"))
	}

}
