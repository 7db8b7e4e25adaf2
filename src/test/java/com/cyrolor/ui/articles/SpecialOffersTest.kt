/*
 * Opens the catalog, switches to the Promos tab and checks the two columns of special offers and
 * their pictures. It then opens the loyalty offer's details and follows its button to the profile
 * activity. Each wait goes through waitUntil with a label, and the value the block returns once it
 * is non-null is used in the next step.
 */
package com.cyrolor.ui.articles

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.ui.articles.details.SpecialOfferDetailsFragment
import com.cyrolor.ui.articles.list.ArticlesFragment
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.shop.content
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.ui.shop.openCatalog
import com.cyrolor.ui.shop.tapText
import com.cyrolor.ui.shop.waitUntil
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pribetor.main.ui.state.BottomBarPage

/** Job 22: the Promos tab's special offers from the Firebase tree, an offer's details, and its button's transition. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SpecialOffersTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun offersDetailsAndTransition() {
		val main = openCatalog()
		// goToPage is called only once the bottom bar is unlocked. true.takeIf turns the condition
		// into the non-null value that waitUntil waits for.
		waitUntil("the bottom bar free") { true.takeIf { !main.isBottomBarLocked() } }
		main.goToPage(BottomBarPage.Promos)
		val articles = waitUntil("the Promos tab") { (main.currentScreen() as? ArticlesFragment)?.takeIf { it.isResumed } }

		// The tree's active offers in two columns, each tile with its placeholder picture from the backend stand-in;
		// the inactive summer offer is left out.
		val columns = listOf(articles.binding.rvSpecialOffersLeft, articles.binding.rvSpecialOffersRight)
		// Reads each column's adapter list rather than its views, so the check does not depend on
		// layout. filterIsInstance keeps only SpecialOffer items.
		fun shown(): List<List<SpecialOffer>> = columns.map { list -> (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<SpecialOffer>() }
		waitUntil("the offers") { shown().takeIf { it.flatten().isNotEmpty() } }
		// Expects one offer per column by id, referral on the left and loyalty on the right, and
		// nothing else.
		assertEquals(listOf(listOf("offer-referral"), listOf("offer-loyalty")), shown().map { column -> column.map { it.id } })
		waitUntil("the tiles' pictures") { true.takeIf { columns.all { list ->
			list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ivSpecialOfferImage)?.drawable is BitmapDrawable
		} } }

		// The loyalty offer's details, then its button: the loyalty screen of the profile opens.
		val list = articles.binding.rvSpecialOffersRight
		// Position 0 of the right column is the loyalty offer, according to the order asserted
		// above.
		waitUntil("the loyalty offer's view") { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
		val details = waitUntil("the offer's details") { (main.currentScreen() as? SpecialOfferDetailsFragment)?.takeIf { it.isResumed } }
		assertEquals("Бали за кожне замовлення", details.binding.tvSpecialOfferTitle.text.toString())
		assertEquals(
			"Накопичуйте бали програми лояльності та сплачуйте ними частину замовлення.",
			details.binding.tvSpecialOfferDescription.text.toString()
		)
		tapText({ main.content() }, "Детальніше")
		// Activities started along the way that are not the profile are kept only to list them in
		// the failure message.
		val others = mutableListOf<Intent>()
		val started = try {
			waitUntil("the profile started") {
				shadowOf(main).nextStartedActivity?.let { intent ->
					intent.takeIf { it.component?.className == ProfileActivity::class.java.name } ?: run { others += intent; null }
				}
			}
		} catch (e: AssertionError) {
			throw AssertionError("${e.message}; started instead: $others")
		}
		// The profile must open on its LOYALTY screen, passed under the screenName extra.
		assertEquals(ProfileActivity.Screen.LOYALTY, started.getParcelableExtra<ProfileActivity.Screen>("screenName"))
	}

}
