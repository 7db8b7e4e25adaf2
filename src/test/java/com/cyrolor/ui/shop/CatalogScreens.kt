package com.cyrolor.ui.shop

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyrolor.data.database
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import ic.struct.list.ext.copy.copyToKotlinMutableList
import com.cyrolor.offMain
import com.cyrolor.settleUntil
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.tap
import com.cyrolor.texts
import com.cyrolor.textView
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.allViews
import com.cyrolor.ui.main.currentScreen
import org.junit.Assert.fail
import org.robolectric.Robolectric

/** ScreenTaps' settleUntil (the clock moves on) until [value] gives non-null, and gives it; fails naming [what] after [timeoutMs]. */
fun <T : Any> waitUntil(what: String, timeoutMs: Long = 15000, value: () -> T?): T {
	var found: T? = null
	if (!settleUntil(timeoutMs) { value()?.also { found = it } != null }) fail("timed out waiting for $what")
	return found!!
}

fun waitTexts(what: String, root: () -> View, timeoutMs: Long = 15000, test: (List<String>) -> Boolean): List<String> {
	var last: List<String> = emptyList()
	return try {
		waitUntil(what, timeoutMs) { texts(root()).also { last = it }.takeIf(test) }
	} catch (e: AssertionError) {
		throw AssertionError("${e.message}; shown: $last")
	}
}

fun Activity.content(): View = window.decorView

/** Taps the text shown under [root], waiting for it to show first. */
fun tapText(root: () -> View, text: String) {
	val view = waitUntil("\"$text\" shown") { textView(root(), text) }
	tap(view.rootView, view)
}

/**
 * The count controls of the product list row named [name]: the images on the line of its price, left to right
 * (minus and plus once the product is in the cart, plus alone before).
 */
fun rowButtons(root: View, name: String): List<ImageView> {
	val textViews = allViews(root).filterIsInstance<TextView>().filter { it.isShown }
	val nameIndex = textViews.indexOfFirst { it.text.toString() == name }
	if (nameIndex < 0) return emptyList()
	val price = textViews.drop(nameIndex).firstOrNull { it.text.toString().endsWith("грн") } ?: return emptyList()
	val priceBox = IntArray(2).also { price.getLocationInWindow(it) }
	return allViews(root).filterIsInstance<ImageView>().filter { it.isShown }.filter {
		val box = IntArray(2).also { location -> it.getLocationInWindow(location) }
		val middle = box[1] + it.height / 2
		middle in priceBox[1] - 20..priceBox[1] + price.height + 20 && box[0] > priceBox[0]
	}.sortedBy { IntArray(2).also { location -> it.getLocationInWindow(location) }[0] }
}

/** The count the row named [name] shows between its minus and plus, or null while none shows. */
fun rowCount(root: View, name: String): String? {
	val textViews = allViews(root).filterIsInstance<TextView>().filter { it.isShown }
	val nameIndex = textViews.indexOfFirst { it.text.toString() == name }
	if (nameIndex < 0) return null
	val rest = textViews.drop(nameIndex)
	val priceIndex = rest.indexOfFirst { it.text.toString().endsWith("грн") }
	return rest.drop(priceIndex + 1).firstOrNull()?.text?.toString()?.takeIf { it.all(Char::isDigit) && it.isNotEmpty() }
}

/**
 * The stand-in's user signed in with the home outlet (or its office outlet), the cart empty, and the main screen open on
 * the Catalog tab, its root loaded.
 */
fun openCatalog(office: Boolean = false): MainActivity {
	// The app's process-wide state left by an earlier test of the class: the cart and the catalog's last category.
	offMain { database.cartDao.clearTable(); database.cartDao.clearPromotionTable() }
	ShopFragment.categoryId = null
	signInWithHomeOutlet()
	if (office) PribeTorPrefs.putOutlet(offMain { getOutlets() }.copyToKotlinMutableList().first { it.type == OutletType.Office })
	val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
	waitTexts("the root categories", { main.content() }) { it.containsAll(listOf("Вода 18,9 л", "Кава та чай")) }
	return main
}

val MainActivity.shop: ShopFragment get() = currentScreen() as ShopFragment

/** The Room cart: product id to count. */
fun cartCounts(): Map<String, Int> = offMain { database.cartDao.getCartItems().associate { it.id to it.count } }
