package com.cyrolor.ui.profile.cards

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.click
import com.cyrolor.model.payment.PaymentSystem
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import com.cyrolor.textView
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.profile.clickComposeText
import com.cyrolor.ui.profile.composeTexts
import com.cyrolor.ui.profile.cards.adapter.CardsAdapter
import com.cyrolor.ui.profile.cards.remove.RemoveCardFragment
import com.cyrolor.ui.profile.currentScreen
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.profile.openProfile
import com.cyrolor.util.maskifyCardNumber
import com.cyrolor.waitUntil
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.VelvetecPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Job 51: the saved payment cards of the stand-in's user: listed, one tried to add through the payment
 * stand-in (unpaid), one added (paid by the test's own call) and removed. One test, as the path is one: the
 * stand-in keeps a removed card removed for the rest of the class.
 */
@RunWith(AppTestRunner::class)
class CardsTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val visa = "411111******1111"
	private val mastercard = "516875******4242"
	private val seen = mutableListOf(visa, mastercard)   // every card the list may show

	private fun cardRequests() = LocalBackend.server.log().filter { it.contains(" GetUserTokensV2 ") }

	/**
	 * Whether the cards list shows just these cards: its own rows, not the loading placeholders that stand in its
	 * place while the cards load (a tap on a placeholder row opens nothing), laid out, and no other card's row.
	 */
	private fun ProfileActivity.showsCards(vararg masks: String): Boolean {
		val screen = currentScreen as? CardsFragment ?: return false
		val list = screen.view?.findViewById<RecyclerView>(R.id.rvCards) ?: return false
		val root = window.decorView
		return screen.viewModel.progressLiveData.value == false && list.adapter is CardsAdapter && !list.isLayoutRequested &&
			seen.all { (textView(root, it.maskifyCardNumber()) != null) == (it in masks) }
	}

	@Test
	fun listTryToAddAndRemove() {
		signInWithHomeOutlet()
		val profile = openProfile()
		(profile.currentScreen as ProfileMainFragment).requireView().findViewById<View>(R.id.btnPaymentCards).performClick()

		// The list: the user's two saved cards, from the stand-in.
		assertTrue(texts(profile.window.decorView).toString(), waitUntil { profile.showsCards(visa, mastercard) })
		val cards = profile.currentScreen as CardsFragment
		assertEquals(listOf(visa, mastercard), cards.viewModel.cardsList.value.map { it.cardMask })

		// Add: the branch pays by Velvetec, whose stand-in screen closes unpaid (RESULT_CANCELED). The app's code
		// takes that as "no card added": no message, no reload, the list as it was.
		assertTrue(waitUntil { cards.viewModel.actualPaymentSystem != null })
		assertTrue(cards.viewModel.actualPaymentSystem.toString(), cards.viewModel.actualPaymentSystem is PaymentSystem.Velvetec)
		val requests = cardRequests().size
		fun add(result: Int) {
			cards.requireView().findViewById<View>(R.id.add_new_card_text_view).performClick()
			val started = shadowOf(profile).nextStartedActivityForResult
			assertEquals(VelvetecPaymentActivity::class.java.name, started.intent.component?.className)
			val payment = Robolectric.buildActivity(VelvetecPaymentActivity::class.java, started.intent).setup().get()
			assertTrue(payment.isFinishing)
			assertEquals(result, shadowOf(payment).resultCode)
			shadowOf(profile).receiveResult(started.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
		}
		add(Activity.RESULT_CANCELED)
		assertTrue(waitUntil { profile.showsCards(visa, mastercard) })
		assertEquals(requests, cardRequests().size)
		val shown = texts(profile.window.decorView)
		assertTrue(shown.toString(), listOf(R.string.cards_card_added, R.string.Cards_Add_card_error).none { profile.getString(it) in shown })

		// A paid add: the app asks for the cards with the payment's order, and the stand-in, as the real backend,
		// saves the card that paid it; its row joins the list.
		VelvetecSDK.setNextPaymentResult(Activity.RESULT_OK)
		add(Activity.RESULT_OK)
		val added = "400000******" + cards.viewModel.orderId!!.takeLast(4)
		seen += added
		assertTrue(texts(profile.window.decorView).toString(), waitUntil { profile.showsCards(visa, mastercard, added) })

		// Remove the new card: a tap on its row opens its screen, whose button ("Видалити картку") removes it on the stand-in.
		click(profile.window.decorView, added.maskifyCardNumber())
		val button = profile.getString(R.string.PaymentCard_delete)
		assertTrue("the remove screen", waitUntil {
			(profile.currentScreen as? RemoveCardFragment)?.view?.composeTexts()?.contains(button) == true
		})
		profile.currentScreen!!.requireView().clickComposeText(button)
		assertTrue(texts(profile.window.decorView).toString(), waitUntil { profile.showsCards(visa, mastercard) })
		assertTrue(LocalBackend.server.log().toString(), LocalBackend.server.log().any {
			it.contains(" ClearUserToken ") && it.contains("PHONE=\"0501234567\"") && it.contains("TOKEN_MASK=\"$added\"")
		})
		assertEquals(listOf(visa, mastercard), (profile.currentScreen as CardsFragment).viewModel.cardsList.value.map { it.cardMask })
	}

}
