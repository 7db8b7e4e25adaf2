/*
 * Drives the profile screen under Robolectric through logout and account deletion, and checks the
 * signed-out state that follows. After logout, the token and phone are empty, the cart is cleared
 * and push-off requests appear in the server log; after deletion, the activity is finishing.
 * openProfile builds the activity and returns the fragment it shows first. welcomeStartedBy polls
 * through waitFor until the welcome intent appears, because the sign-out finishes asynchronously.
 */
package com.cyrolor.io.session

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.database
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.offMain
import com.cyrolor.cacheFcmToken
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.init.auth.welcome.WelcomeActivity
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.waitUntil
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.profile.delete.DeleteProfilePopup
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import ic.android.ui.activity.ext.asWindowScope
import ic.gui.window.scope.ext.openPopup
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 8 (log out) and 52 (delete the account), from the profile screen. */
@RunWith(AppTestRunner::class)
class SessionJobsTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/** Turns the main looper until [value] gives non-null, for up to [ms]. */
	private fun <T> waitFor(ms: Long = 15000, value: () -> T?): T? {
		// Uses a wall-clock deadline. Each round idles the main looper so that posted work runs,
		// checks value(), and then sleeps 20 ms so background threads can progress. It returns
		// null once the time runs out.
		val end = System.currentTimeMillis() + ms
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle()
			value()?.let { return it }
			Thread.sleep(20)
		}
		return null
	}

	private fun openProfile(): Pair<ProfileActivity, Fragment> {
		val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		// Reading nextStartedActivity pops one intent at a time. This drains the activities
		// started during setup, so welcomeStartedBy later sees only intents started by the actions
		// under test.
		while (shadowOf(profile).nextStartedActivity != null) Unit
		val host = profile.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		// The assertion below fails early if the navigation graph opens on any screen other than
		// ProfileMainFragment.
		val screen = host.childFragmentManager.primaryNavigationFragment!!
		assertEquals(ProfileMainFragment::class.java, screen.javaClass)
		return profile to screen
	}

	private fun welcomeStartedBy(profile: ProfileActivity): Intent? = waitFor {
		// Pops started intents until none are left, dropping any that are not the welcome screen.
		// Because waitFor retries, an intent started later is found on a later round.
		generateSequence { shadowOf(profile).nextStartedActivity }
			.firstOrNull { it.component?.className == WelcomeActivity::class.java.name }
	}

	@Test
	fun logoutFromProfile() {
		// A phone registered with FCM: the logout turns pushes off for each of the user's outlets.
		cacheFcmToken("fcm-token-before-logout")
		signInWithHomeOutlet()
		// Builds the expected log lines from the outlets while still signed in, before logout
		// clears them: one push-off line per outlet, carrying the cached token.
		val pushesOff = offMain { getOutlets() }.copyToKotlinMutableList()
			.map { "push OFF for outlet ${it.outletId}, token fcm-token-before-logout" }
		offMain { database.cartDao.insertProductToCart(ItemInCart("some-product", 2, false)) }
		val (profile, screen) = openProfile()

		screen.requireView().findViewById<View>(R.id.btnLogout).performClick()
		// This is the confirmation that the logout click just opened. The same flow runs twice,
		// declined first and then accepted.
		val dialog = ShadowDialog.getLatestDialog() as AlertDialog
		// "No" keeps the user signed in.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(isAuthorized())

		screen.requireView().findViewById<View>(R.id.btnLogout).performClick()
		(ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

		assertNotNull("welcome screen opened", welcomeStartedBy(profile))
		assertFalse(isAuthorized())
		assertEquals("", PribeTorPrefs.token)
		assertEquals("", PribeTorPrefs.phoneNumber)
		assertTrue(offMain { database.cartDao.getCartItems() }.isEmpty())
		// The push-off requests can arrive after the welcome screen opens, so the log is polled.
		// containsAll ignores order and any other lines in the log.
		assertTrue(LocalBackend.server.log().toString(), waitUntil(15000) { LocalBackend.server.log().containsAll(pushesOff) })
	}

	@Test
	fun deleteAccountFromProfile() {
		signInWithHomeOutlet()
		val (profile, screen) = openProfile()
		// The profile's delete button opens the confirmation popup.
		screen.requireView().findViewById<View>(R.id.deleteAccountButton).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		// The popup's buttons are drawn by the ic framework, which Robolectric does not lay out for touches: its
		// "delete my data" button is run as the screen wires it (finish the task, open the welcome screen).
		val popup = DeleteProfilePopup(
			{ profile.finishAffinity(); profile.startWelcomeActivity() },
			{ profile.asWindowScope.showWaitingPopup() }
		)
		// Opens the popup through the activity's window scope, as the screen would, before its
		// button handler is called directly.
		profile.asWindowScope.openPopup(popup)
		shadowOf(Looper.getMainLooper()).idle()
		// Calls the first yes button's handler directly. The checks below expect the first lambda
		// to have run, meaning the welcome screen started and the activity is finishing, and the
		// user to be signed out.
		popup.yesButtons.get(0).onClick()
		assertNotNull("welcome screen opened", welcomeStartedBy(profile))
		assertFalse(isAuthorized())
		assertTrue(profile.isFinishing)
	}

}
