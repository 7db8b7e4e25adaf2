package com.cyrolor.ui.profile

import com.cyrolor.offMain
import com.cyrolor.texts
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.auth.loginWithPassword
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.main.ProfileMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Issue 12: for a signed-in user ProfileActivity opens ProfileMainFragment rather than sign-in. */
@RunWith(AppTestRunner::class)
class ProfileActivityTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun mainScreenForSignedInUser() {
		offMain { loginWithPassword("0501234567", "1234") }
		assertTrue(isAuthorized())

		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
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
		val host = profile.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		val screen = host.childFragmentManager.primaryNavigationFragment
		assertEquals(ProfileMainFragment::class.java, screen?.javaClass)
		println("ProfileMainFragment: ${texts(screen!!.requireView())}")
		assertTrue(screen.isResumed)
	}

}
