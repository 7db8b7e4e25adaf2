package com.cyrolor.ui.checkout

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Issue 9: the cart's "checkout" call starts CheckoutActivity, which opens the checkout screen in its nav host. */
@RunWith(AppTestRunner::class)
class CheckoutActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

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

}
