/*
 * Checks that MainActivity, for a user signed in with a password, opens with ShopFragment as its
 * current screen, resumed and with a view. The login runs off the main thread before the activity
 * is built, and the main looper is then idled.
 */
package com.cyrolor.ui.shop

import com.cyrolor.offMain
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.currentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.cyrolor.io.auth.loginWithPassword
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity opens on the Catalog tab (ShopFragment). */
@RunWith(AppTestRunner::class)
class CatalogAndCartTabsTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun catalogTab() {
		// A signed-in user with outlets, so the catalog's location check has an address to settle on.
		offMain { loginWithPassword("0501234567", "1234") }
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// Runs the tasks posted during setup, so fragment transactions are committed before the
		// screen is read.
		shadowOf(Looper.getMainLooper()).idle()
		val shop = main.currentScreen()
		assertEquals(ShopFragment::class.java, shop?.javaClass)
		// If currentScreen returned null, the assertEquals above fails first, so the !! is only
		// reached with a screen.
		assertTrue(shop!!.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
		assertNotNull(shop.view)
	}

}
