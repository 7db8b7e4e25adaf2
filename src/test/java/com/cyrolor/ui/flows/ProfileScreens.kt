package com.cyrolor.ui.flows

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import com.cyrolor.ui.address.addresses.AddressesFragment
import com.cyrolor.textView
import com.cyrolor.ui.init.type
import com.cyrolor.waitUntil
import org.junit.Assert.assertEquals
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.R
import com.cyrolor.settleUntil
import com.cyrolor.texts
import com.cyrolor.ui.profile.ProfileActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The texts [view] shows once all of [expected] are among them; fails with what it shows otherwise. */
fun textsShowing(view: () -> View, vararg expected: String): List<String> {
	settleUntil { texts(view()).let { shown -> expected.all { e -> shown.any { it.contains(e) } } } }
	val shown = texts(view())
	assertTrue("expected $expected among $shown", expected.all { e -> shown.any { it.contains(e) } })
	return shown
}

/** The first shown view under [root] whose text is [text] (or contains it, when not [exact]). */
fun viewWithText(root: View, text: String, exact: Boolean = true): TextView? = when (root) {
	is TextView -> root.takeIf {
		val shown = it.text?.toString() ?: ""
		it.isShown && (if (exact) shown == text else shown.contains(text))
	}
	is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text, exact) }
	else -> null
}

/** Clicks what the user taps to reach the text [text]: the nearest clickable view around it. */
fun clickText(root: View, text: String, exact: Boolean = true) {
	settleUntil { viewWithText(root, text, exact) != null }
	var view: View? = viewWithText(root, text, exact) ?: throw AssertionError("no \"$text\" among ${texts(root)}")
	// The text's own clickable container, or else a clickable layer laid over one of its containers.
	val own = generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
	if (own != null) view = own
	else while (view != null && !view.hasOnClickListeners()) {
		val parent = view.parent as? ViewGroup
		val layer = parent?.let { p -> (0 until p.childCount).map { p.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() } }
		view = layer ?: parent
	}
	view!!.performClick()
	shadowOf(Looper.getMainLooper()).idle()
}

/** The profile as MainActivity opens it; its nav host's current screen is [ProfileNav.screen]. */
class ProfileNav(val activity: ProfileActivity) {
	private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
	val screenOrNull: Fragment? get() = host.childFragmentManager.primaryNavigationFragment
	val screen: Fragment get() = screenOrNull!!
	val navController get() = host.navController

	/** Clicks the view [id] of the current screen and waits for the screen of class [T]. */
	inline fun <reified T : Fragment> open(id: Int): T {
		screen.requireView().findViewById<View>(id).performClick()
		assertTrue("${T::class.simpleName} not opened", settleUntil { screen is T && screen.isResumed })
		return screen as T
	}

	companion object {
		fun start(): ProfileNav {
			val nav = ProfileNav(Robolectric.buildActivity(ProfileActivity::class.java).setup().get())
			assertTrue("profile not opened", settleUntil { nav.screenOrNull?.isResumed == true })
			return nav
		}
	}
}

/** All an activity shows, popups included. */
val Activity.decor: View get() = window.decorView

/** The address-type screen, opened from the profile's address list as the user does. */
fun openCreateOutlet(): Activity {
	val profile = ProfileNav.start()
	val list = profile.open<AddressesFragment>(R.id.btnDeliveryAddresses)
	textsShowing({ list.requireView() }, "Хрещатик")
	list.requireView().findViewById<View>(R.id.btnAddNewAddress).performClick()
	val started = shadowOf(profile.activity).nextStartedActivityForResult.intent
	// The type screen is internal to the app: started by the name the profile gives.
	assertEquals("com.cyrolor.ui.flows.editoutlet.CreateOutletActivity", started.component?.className)
	@Suppress("UNCHECKED_CAST")
	val create = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
	return create
}

/** Opens the screen [parent] started last for a result, lets [use] drive it until it finishes, and hands its answer back. */
fun startedScreen(parent: Activity, className: String, use: (Activity) -> Unit): Activity {
	val started = shadowOf(parent).nextStartedActivityForResult
	assertEquals(className, started.intent.component?.className)
	@Suppress("UNCHECKED_CAST")
	val screen = Robolectric.buildActivity(Class.forName(className) as Class<Activity>, started.intent).setup().get()
	use(screen)
	assertTrue("$className not finished; shows ${texts(screen.decor)}", waitUntil { screen.isFinishing })
	shadowOf(parent).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
	shadowOf(Looper.getMainLooper()).idle()
	return screen
}

/** The input fields under [view]. */
fun inputs(view: View): List<EditText> = when (view) {
	is EditText -> listOf(view)
	is ViewGroup -> (0 until view.childCount).flatMap { inputs(view.getChildAt(it)) }
	else -> emptyList()
}

/** Types [value] into [screen]'s form field labelled [label]. */
fun fill(screen: Activity, label: String, value: String) {
	val root = screen.decor
	val shown = textView(root, label) ?: throw AssertionError("no \"$label\" among ${texts(root)}")
	val field = generateSequence(shown.parent as? View) { it.parent as? View }.firstNotNullOf { inputs(it).firstOrNull() }
	screen.type(field, value)
}
