/*
 * These Robolectric tests drive the profile screens end to end against LocalBackend, signing a
 * user in before each one. Most tests call openProfile, which builds MainActivity, drains the
 * intents it queued and builds ProfileActivity from the next one, then click views and check the
 * fragment on the NavHostFragment. A started activity is checked or built by reading intents from
 * the Robolectric shadow queue, so that queue is drained before each action whose intent is read
 * next. Tests that change app-wide state, such as the language or the policy date, restore it in a
 * finally block.
 */
package com.cyrolor.ui.profile

import com.cyrolor.offMain
import com.cyrolor.texts
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.address.addresses.AddressesFragment
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.cards.CardsFragment
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.questionnaire.QuestionnaireActivity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.cyrolor.tap
import com.cyrolor.ui.main.findView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.profile.faq.FaqFragment
import com.cyrolor.ui.profile.faq.answer.FaqAnswerFragment
import com.cyrolor.ui.profile.icons.ChangeAppIconFragment
import com.cyrolor.ui.terms.GdprActivity
import com.cyrolor.ui.terms.GdprInfoBottomSheet
import com.cyrolor.ui.terms.GdprPolicyFragment
import com.cyrolor.ui.terms.WebFragment
import com.cyrolor.ui.checkout.activity.WebActivity
import android.webkit.WebView
import com.cyrolor.util.Language
import com.cyrolor.util.currentLanguage
import ic.android.util.locale.appLanguageCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.cyrolor.click
import com.cyrolor.waitUntil
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pribetor.orders.ui.OrdersActivity

/** For a signed-in user ProfileActivity opens ProfileMainFragment rather than sign-in. Job 42: its screens. */
@RunWith(AppTestRunner::class)
class ProfileActivityTest {

	companion object {
		/**
		 * Reading LocalBackend.server once per class makes the server exist before any test signs
		 * in; the value itself is unused.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun mainScreenForSignedInUser() {
		// Every later step needs this sign-in, and isAuthorized is asserted right after it.
		offMain { loginWithPassword("0501234567", "1234") }
		assertTrue(isAuthorized())

		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// Idling the main looper runs the work MainActivity posted during setup before any intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle()
		// nextStartedActivity removes and returns one queued intent, or null when none is left, so
		// this empty loop clears the queue and the read below gets only the intent from
		// startProfileActivityForResult.
		while (shadowOf(main).nextStartedActivity != null) Unit
		main.startProfileActivityForResult()
		val intent = shadowOf(main).nextStartedActivity
		assertEquals(ProfileActivity::class.java.name, intent.component?.className)
		val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		// Signed in: no sign-in screen is started on top of the profile.
		generateSequence { shadowOf(profile).nextStartedActivity }.forEach {
			assertNotEquals(AuthActivity::class.java.name, it.component?.className)
		}
		// primaryNavigationFragment of the host's child manager is the destination shown now, the
		// same lookup currentScreen uses.
		val host = profile.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		val screen = host.childFragmentManager.primaryNavigationFragment
		assertEquals(ProfileMainFragment::class.java, screen?.javaClass)
		println("ProfileMainFragment: ${texts(screen!!.requireView())}")
		assertTrue(screen.isResumed)
	}

	/** Job 42: the profile shows the user's name, and opens its LOYALTY, ADDRESS, CARDS and ORDERS screens. */
	@Test
	fun profileOpensItsScreens() {
		signInWithHomeOutlet()

		// With no screen argument the profile opens on ProfileMainFragment, which the cast below
		// relies on.
		val plain = openProfile()
		val main = plain.currentScreen as ProfileMainFragment
		// The first argument of each waitUntil assertion names what was awaited, so a failure says
		// which step never happened.
		assertTrue("the user's name", waitUntil { texts(main.requireView()).contains("Олена Коваленко") })

		// LOYALTY: the client questionnaire, loaded from the stand-in.
		val questionnaire = openProfile(ProfileActivity.Screen.LOYALTY).openStarted(QuestionnaireActivity::class.java)
		assertTrue("the questionnaire", waitUntil { questionnaire.viewModel.questionnaireLiveData.value != null })

		// ORDERS: the order history activity.
		val orders = openProfile(ProfileActivity.Screen.ORDERS).openStarted(OrdersActivity::class.java)
		// This passes if OrdersActivity is either the task root or not finishing.
		assertTrue(orders.isTaskRoot || !orders.isFinishing)

		// ADDRESS: the addresses screen on top of the profile.
		val address = openProfile(ProfileActivity.Screen.ADDRESS)
		assertTrue("the addresses screen", waitUntil { address.currentScreen is AddressesFragment })

		// CARDS: the saved cards of the stand-in's user.
		val cards = openProfile(ProfileActivity.Screen.CARDS)
		assertTrue("the cards screen", waitUntil { cards.currentScreen is CardsFragment })
		val cardsScreen = cards.currentScreen as CardsFragment
		assertTrue("the saved cards", waitUntil { cardsScreen.viewModel.cardsList.value.size == 2 })
		// The masks are compared in the order the view model's list holds them.
		assertEquals(listOf("411111******1111", "516875******4242"), cardsScreen.viewModel.cardsList.value.map { it.cardMask })
	}

	/**
	 * The cast throws if another fragment is on top, so use this only while the main profile
	 * screen shows.
	 */
	private val ProfileActivity.main get() = currentScreen as ProfileMainFragment

	/**
	 * The looper is idled after the click, so navigation the click posts has already run when the
	 * caller checks currentScreen; two-argument click calls still reach the imported helper.
	 */
	private fun ProfileActivity.click(id: Int) {
		main.requireView().findViewById<View>(id).performClick()
		shadowOf(Looper.getMainLooper()).idle()
	}

	/** Job 53: the chosen icon's activity-alias is the one launcher entry left, and the app restarts on the main screen. */
	@Test
	fun changeAppIcon() {
		signInWithHomeOutlet()
		val profile = openProfile()
		profile.click(R.id.btnChangeAppIcon)
		assertTrue("the icon screen", waitUntil { profile.currentScreen is ChangeAppIconFragment })
		val screen = profile.currentScreen as ChangeAppIconFragment
		val view = screen.requireView()
		// The icon screen's labels are read from Compose semantics, because they are not
		// TextViews.
		assertTrue("the icons", waitUntil { view.composeTexts().contains(profile.getString(R.string.icon_title_kalush_style)) })
		view.clickComposeText(profile.getString(R.string.icon_title_kalush_style))
		// The first click picks the icon and the second confirms it, which opens the dialog
		// checked below.
		view.clickComposeText(profile.getString(R.string.i_want_it))
		val dialog = ShadowDialog.getLatestDialog()
		assertTrue(dialog.isShowing)
		assertEquals(profile.getString(R.string.you_change_app_icon, profile.getString(R.string.icon_title_kalush_style)),
			dialog.findViewById<android.widget.TextView>(R.id.dialog_title).text.toString())
		// The queue is drained before Apply, so the intent read after it is the restart.
		while (shadowOf(profile).nextStartedActivity != null) Unit
		dialog.findViewById<View>(R.id.apply_text_view).performClick()
		shadowOf(Looper.getMainLooper()).idle()

		assertEquals(2, PribeTorPrefs.appIconId)
		val packages = profile.packageManager
		val states = listOf("Classic", "Kherson", "Kalush", "GloryToUkraine", "Monochrome").associateWith {
			// A component whose state was never changed reports DEFAULT, so finding four DISABLED
			// means the app explicitly disabled each of the other aliases.
			packages.getComponentEnabledSetting(ComponentName("com.cyrolor", "com.cyrolor.$it"))
		}
		assertEquals(states.toString(), listOf("Kalush"), states.filterValues { it == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }.keys.toList())
		assertEquals(4, states.values.count { it == PackageManager.COMPONENT_ENABLED_STATE_DISABLED })
		val restart = shadowOf(profile).nextStartedActivity
		assertEquals(MainActivity::class.java.name, restart.component?.className)
		// A non-zero result of the bitwise and means the restart intent clears the task.
		assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
	}

	/** Job 55: the language popup switches the app and its own labels to Russian and back to Ukrainian. */
	@Test
	fun changeLanguage() {
		signInWithHomeOutlet()
		val profile = openProfile()
		// The finally resets the app language through setAppLanguage even when an assertion fails,
		// so later tests do not start in Russian.
		try {
			profile.click(R.id.changeLanguageButton)
			assertEquals(View.GONE, profile.main.requireView().findViewById<View>(R.id.changeLanguageNewIndicator).visibility)
			// The popup entry is found by its visible text anywhere under the decor view.
			click(profile.window.decorView, profile.getString(R.string.russian))
			assertEquals("ru", appLanguageCode)
			assertEquals(Language.RUS, currentLanguage)

			// A freshly built profile is needed to see the labels in the new language.
			val again = openProfile()
			assertTrue(texts(again.main.requireView()).contains("Язык приложения"))
			again.click(R.id.changeLanguageButton)
			// The Ukrainian entry is matched by its Russian label, since the popup is now shown in
			// Russian.
			click(again.window.decorView, "Украинский")
			assertEquals("uk", appLanguageCode)
			assertEquals(Language.UKR, currentLanguage)
			assertTrue(texts(openProfile().main.requireView()).contains("Мова застосунку"))
		} finally {
			ic.android.util.locale.setAppLanguage(null, true)
		}
	}

	/** Job 56: the questions come from the tree's main-screen settings (Android ones only); a tap opens the answer, the toolbar's back arrow closes it. */
	@Test
	fun faq() {
		signInWithHomeOutlet()
		// The settings manager is taken from Koin's global container.
		val settings = org.koin.core.context.GlobalContext.get().get<LiveFirebaseDbManager>()
		val profile = openProfile()
		assertTrue("the main-screen settings", waitUntil { settings.mainScreensSettingsSubject.value?.faq != null })
		// Entries whose android flag is null count as shown; only an explicit false is left out.
		val expected = settings.mainScreensSettingsSubject.value!!.faq!!.filter { it.android != false }
		profile.click(R.id.btn_faq)
		assertTrue("the FAQ screen", waitUntil { profile.currentScreen is FaqFragment })
		val list = profile.currentScreen!!.requireView().findViewById<RecyclerView>(R.id.rvFaq)
		assertTrue("the questions", waitUntil { list.adapter?.itemCount == expected.size })
		assertTrue(texts(list).contains("Як оформити замовлення?"))
		// findViewHolderForAdapterPosition gives null when row 0 is not laid out, and then the !!
		// throws.
		list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
		assertTrue("the answer", waitUntil { profile.currentScreen is FaqAnswerFragment })
		val answer = texts(profile.currentScreen!!.requireView())
		assertTrue(answer.toString(), answer.containsAll(listOf("Як оформити замовлення?",
			"Додайте товари до кошика, оберіть адресу й час доставки та підтвердьте замовлення.")))
		// The back arrow is found as an ImageButton whose parent is a Toolbar, and tap delivers
		// the touch through the decor view.
		val back = findView(profile.currentScreen!!.requireView()) { it is ImageButton && it.parent is Toolbar }!!
		tap(profile.window.decorView, back)
		assertTrue("back to the questions", waitUntil { profile.currentScreen is FaqFragment })
	}

	private fun policyAnswer(): Map<*, *>? = offMain {
		// The task is polled every five milliseconds off the main thread, and its value is null
		// when the user has no record.
		val task = firebaseDatabase.getReference("policyV2/users/Android/050/0501234567/policy").get()
		while (!task.isComplete) Thread.sleep(5)
		task.result.value as Map<*, *>?
	}

	/** Job 57: a newer policy asks again on the main screen; accepting it is written to the tree. */
	@Test
	fun gdprAcceptedWhenThePolicyChanges() {
		signInWithHomeOutlet()
		val updateDate = firebaseDatabase.getReference("policyV2/config/updateDate")
		// Setting a newer update date than the stored one is what makes the policy notice appear
		// in the new MainActivity below.
		updateDate.setValue("01.01.2026")
		shadowOf(Looper.getMainLooper()).idle()
		try {
			val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
			assertTrue("the policy notice", waitUntil { GdprInfoBottomSheet.isShowing(main.supportFragmentManager) })
			val sheet = main.supportFragmentManager.fragments.filterIsInstance<GdprInfoBottomSheet>().single()
			sheet.requireView().findViewById<View>(R.id.btnGoToPolicy).performClick()
			val gdpr = main.openStarted(GdprActivity::class.java)
			assertTrue("the policy texts", waitUntil { texts(gdpr.findViewById<View>(android.R.id.content)).contains("Погоджуюся") })
			gdpr.findViewById<View>(R.id.btnApplyPolicy).performClick()
			assertTrue("accepted", waitUntil { gdpr.isFinishing })
			// Only policyDate and accepted are compared, so other fields in the record do not
			// matter, and both sides are turned into strings because their map types differ.
			assertEquals(mapOf("policyDate" to "01.01.2026", "accepted" to true).toString(), policyAnswer()?.let { mapOf("policyDate" to it["policyDate"], "accepted" to it["accepted"]) }.toString())
		} finally {
			// The config date is written back in the finally block, so later tests see the policy
			// as unchanged.
			updateDate.setValue("01.09.2024")
			shadowOf(Looper.getMainLooper()).idle()
		}
	}

	/** Job 57: the policy from the profile: its documents, each opening in WebFragment, and declining it, which is written to the tree and signs out. */
	@Test
	fun gdprDeclinedFromProfile() {
		signInWithHomeOutlet()
		val profile = openProfile()
		profile.click(R.id.btnGdprPolicy)
		assertTrue("the policy screen", waitUntil { profile.currentScreen is GdprPolicyFragment })
		val screen = profile.currentScreen!!.requireView()
		assertTrue("the policy documents", waitUntil { texts(screen).containsAll(listOf("Політика конфіденційності", "Правила користування", "Не погоджуюся")) })
		for ((document, url) in listOf("Політика конфіденційності" to "http://127.0.0.1/privacy", "Правила користування" to "http://127.0.0.1/terms")) {
			click(screen.findViewById(R.id.rvGdprItems), document)
			// openStarted takes the last WebActivity intent and drains the rest, so each pass of
			// the loop sees only the page it just opened.
			val web = profile.openStarted(WebActivity::class.java)
			val host = web.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
			assertTrue(host.childFragmentManager.primaryNavigationFragment is WebFragment)
			// lastLoadedUrl comes from Robolectric's WebView shadow and shows which document URL
			// the fragment loaded.
			assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
		}
		screen.findViewById<View>(R.id.btnDeclinePolicy).performClick()
		// The confirm button of the decline dialog is found by its text.
		click(profile.window.decorView, profile.getString(R.string.declineAndLogout))
		assertTrue("signed out", waitUntil { !isAuthorized() })
		assertEquals(false, policyAnswer()?.get("accepted"))
		// WelcomeActivity is searched among all queued intents, because sign-out may start others
		// before it.
		assertTrue(generateSequence { shadowOf(profile).nextStartedActivity }.any { it.component?.className == WelcomeActivity::class.java.name })
	}

}
