package com.cyrolor.ui.profile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.R
import com.cyrolor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.compose.ui.semantics.getOrNull

/** Opens the main screen, and from it the profile (with the given screen on top), as the app does. */
fun openProfile(screen: ProfileActivity.Screen? = null): ProfileActivity {
	val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
	shadowOf(Looper.getMainLooper()).idle()
	while (shadowOf(main).nextStartedActivity != null) Unit
	ProfileActivity.open(main, screen)
	val intent = shadowOf(main).nextStartedActivity
	assertEquals(ProfileActivity::class.java.name, intent.component?.className)
	val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
	shadowOf(Looper.getMainLooper()).idle()
	return profile
}

/** The fragment the profile's navigation shows now. */
val ProfileActivity.currentScreen: Fragment?
	get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
		.childFragmentManager.primaryNavigationFragment

/** Builds the activity this one started last of that class (draining the others), set up and resumed. */
fun <A : Activity> Activity.openStarted(activityClass: Class<A>): A = startedController(activityClass).get()

/** As openStarted, but gives the controller, to pause and resume the activity. */
fun <A : Activity> Activity.startedController(activityClass: Class<A>): ActivityController<A> {
	val started = generateSequence { shadowOf(this).nextStartedActivity }.toList()
	val intent = started.lastOrNull { it.component?.className == activityClass.name }
	assertTrue("${activityClass.simpleName} not started: ${started.map { it.component?.className }}", intent != null)
	val controller = Robolectric.buildActivity(activityClass, intent).setup()
	shadowOf(Looper.getMainLooper()).idle()
	return controller
}

/** The view controller of an ic-gui activity (a protected member there), as the activity holds it. */
@Suppress("UNCHECKED_CAST")
fun <C> Activity.viewControllerOf(): C {
	val getter = generateSequence<Class<*>>(javaClass) { it.superclass }
		.mapNotNull { runCatching { it.getDeclaredMethod("getViewController") }.getOrNull() }.first()
	getter.isAccessible = true
	return getter.invoke(this) as C
}

private fun editTexts(view: View): List<android.widget.EditText> = when {
	view.visibility != View.VISIBLE -> emptyList()
	view is android.widget.EditText -> listOf(view)
	view is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
	else -> emptyList()
}

/** Types into the visible text field at that index (0: the first), replacing its text, as the keyboard would. */
fun Activity.typeText(text: String, fieldIndex: Int = 0) {
	shadowOf(Looper.getMainLooper()).idle()
	val fields = editTexts(window.decorView)
	assertTrue("no text field $fieldIndex on ${javaClass.simpleName}: ${fields.size}", fields.size > fieldIndex)
	fields[fieldIndex].setText(text)
	shadowOf(Looper.getMainLooper()).idle()
}

private fun composeRoots(view: View): List<androidx.compose.ui.platform.ViewRootForTest> = when (view) {
	is androidx.compose.ui.platform.ViewRootForTest -> listOf(view)
	is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
	else -> emptyList()
}

private fun androidx.compose.ui.semantics.SemanticsNode.all(): List<androidx.compose.ui.semantics.SemanticsNode> =
	listOf(this) + children.flatMap { it.all() }

/** Clicks the clickable Compose element that shows the text, as a tap on it would (its semantics click action). */
fun View.clickComposeText(text: String) {
	shadowOf(Looper.getMainLooper()).idle()
	val nodes = composeRoots(this).flatMap { it.semanticsOwner.rootSemanticsNode.all() }
	val shows = { node: androidx.compose.ui.semantics.SemanticsNode ->
		node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true
	}
	val clickable = nodes.firstOrNull { shows(it) && it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }
	assertTrue("no clickable \"$text\" among ${nodes.mapNotNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text) }}", clickable != null)
	clickable!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
	shadowOf(Looper.getMainLooper()).idle()
}

/** The texts the Compose parts of a view tree show. */
fun View.composeTexts(): List<String> =
	composeRoots(this).flatMap { it.semanticsOwner.rootSemanticsNode.all() }
		.flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { t -> t.text } }
