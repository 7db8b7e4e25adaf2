package com.cyrolor.ui.checkout

import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.io.terms.setOfferAccepted
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.offMain
import com.cyrolor.waitUntil
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The checkout hides a block with its controls: what the screen hides through a container, the user does not see. */
@RunWith(AppTestRunner::class)
class CheckoutBlocksTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Before fun freshCheckout() { resetCheckoutState() }

	@After fun settle() { waitUntil(2000) { false } }

	/** Signs [phone] (e.g. "0671110001") in by SMS and chooses its first outlet of [type]. */
	private fun signIn(phone: String, type: OutletType) {
		setOnboardingPassed(true)
		setWelcomeScreenPassed(true)
		offMain { requestSmsCodeForLogin("+38$phone") }
		val code = LocalBackend.server.log().last { it.startsWith("SMS to $phone:") && it.endsWith("(login)") }
			.substringAfter(": ").substringBefore(" ")
		offMain { loginWithSmsCode("+38$phone", code) }
		PribeTorPrefs.putOutlet(offMain { getOutlets() }.copyToKotlinMutableList().first { it.type == type })
		offMain { setGdprAccepted(true); setOfferAccepted(true) }
	}

	private fun openWithWater(): CheckoutFragment {
		putInCart(WATER to 2)
		val (_, checkout) = openCheckout()
		checkout.pickFirstSlot()
		checkout.choosePayment(PaymentType.Cash)
		return checkout
	}

	/** An office takes no part in the referral programme: its switch, balance and amount row are gone with the block. */
	@Test
	fun officeShowsNoReferralBlock() {
		signIn("0501234567", OutletType.Office)
		val checkout = openWithWater()
		waitFor("the referral state") { checkout.viewModel.referralLiveData.value?.takeIf { it.state == ReferralState.INACTIVE } }
		waitFor("the Fishka block") { true.takeIf { checkout.binding.scFishkaUseBalance.isShown } }
		assertFalse(checkout.binding.scReferralUseBalance.isShown)
		assertFalse(checkout.binding.tvReferralBalance.isShown)
		assertFalse(checkout.binding.tvReferralRules.isShown)
		assertFalse(checkout.binding.btnReferralUseBalance.isShown)
	}

	/** Without a Fishka card the block offers to register one, and no points switch stands beside it. */
	@Test
	fun userWithoutFishkaCardSeesRegisterInsteadOfSwitch() {
		signIn("0671110001", OutletType.Home)
		val checkout = openWithWater()
		waitFor("the Fishka state") { checkout.viewModel.fishkaLiveData.value?.takeIf { !it.registered } }
		assertTrue(checkout.binding.btnRegisterFishka.isShown)
		assertFalse(checkout.binding.scFishkaUseBalance.isShown)
		assertFalse(checkout.binding.tvFishkaBalanceCount.isShown)
		assertFalse(checkout.binding.btnFishkaUseBalance.isShown)
	}

}
