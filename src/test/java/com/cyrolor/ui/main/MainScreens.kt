package com.cyrolor.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.settleUntil
import com.cyrolor.ui.flows.clickText
import org.junit.Assert.assertTrue

/** The first view under [root] (itself included) that passes [test]. */
fun findView(root: View, test: (View) -> Boolean): View? {
	if (test(root)) return root
	if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), test)?.let { return it }
	return null
}

/** [root] and every view under it. */
fun allViews(root: View): List<View> =
	listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

/** The screen of the tab on show: the current destination of the primary nav host. */
fun MainActivity.currentScreen(): Fragment? =
	(supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

private fun managers(fm: FragmentManager): List<FragmentManager> =
	listOf(fm) + fm.fragments.flatMap { managers(it.childFragmentManager) }

/** A dialog fragment shown with [tag] by the activity or any fragment inside it. */
fun FragmentActivity.dialogFragment(tag: String?): DialogFragment? =
	managers(supportFragmentManager).firstNotNullOfOrNull { it.findFragmentByTag(tag) as? DialogFragment }

/** In the open address sheet: its field opens the user's addresses, the one showing [address] is picked and confirmed. */
fun FragmentActivity.chooseInAddressSheet(address: String) {
	assertTrue("the address sheet", settleUntil { dialogFragment(Constants.Dialogs.TAG_ADDRESS_BOTTOM_SHEET_DIALOG)?.view != null })
	val sheet = dialogFragment(Constants.Dialogs.TAG_ADDRESS_BOTTOM_SHEET_DIALOG)!!.requireView()
	val field = sheet.findViewById<TextView>(R.id.etLocation)
	field.performClick()
	assertTrue("the address list", settleUntil { dialogFragment(Constants.Dialogs.TAG_SELECT_ADDRESS_FULL_SCREEN_DIALOG)?.view != null })
	clickText(dialogFragment(Constants.Dialogs.TAG_SELECT_ADDRESS_FULL_SCREEN_DIALOG)!!.requireView(), address, exact = false)
	assertTrue(settleUntil { field.text.contains(address) })
	sheet.findViewById<View>(R.id.btnDone).performClick()
}

/** The Compose nodes (merged, as a user sees them) shown under [view], of each Compose view there. */
fun composeNodes(view: View): List<SemanticsNode> {
	fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
	return allViews(view).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
}

/** The text a Compose node shows, or null. */
val SemanticsNode.shownText: String?
	get() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

/** The Compose buttons under [view], by their text. */
fun composeButtons(view: View): Map<String, SemanticsNode> =
	composeNodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.shownText != null }
		.associateBy { it.shownText!! }

/** Taps a Compose node. */
fun SemanticsNode.tap() {
	config[SemanticsActions.OnClick].action!!.invoke()
}
