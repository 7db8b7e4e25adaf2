package pribetor.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.click
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.offMain
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.textView
import com.cyrolor.texts
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.DashboardFragment
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.composeButtons
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.ui.main.dialogFragment
import com.cyrolor.ui.main.chooseInAddressSheet
import com.cyrolor.ui.main.findView
import com.cyrolor.settleUntil
import com.cyrolor.ui.main.tap
import com.cyrolor.util.readable
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import com.cyrolor.io.common.cache.clearAllCache
import com.cyrolor.tap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.main.ui.state.BottomBarPage
import pribetor.outlets.model.ext.getAddress

/** Jobs 15 and 16: the Home tab's dashboard for a signed-in user, and the support phones dialog. */
@RunWith(AppTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HomeDashboardTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/** A test starts as a new process would (statics); the water consumption cache has no clearing, so the dashboard test runs first. */
	@Before fun freshProcessState() {
		AddressBottomSheetDialog.isShown = false
		clearAllCache()
	}

	private fun calls(operation: String) = LocalBackend.server.log().count { it.contains(" $operation ") }

	/** The signed-in main screen switched to its Home tab, with the dashboard on screen. */
	private fun openHome(): Pair<MainActivity, DashboardFragment> {
		signInWithHomeOutlet()
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		assertTrue("bar unlocked", settleUntil { !main.isBottomBarLocked() })
		main.goToPage(BottomBarPage.Home)
		assertTrue(settleUntil { (main.currentScreen() as? DashboardFragment)?.view != null })
		return main to main.currentScreen() as DashboardFragment
	}

	/** Job 15: remaining water from the orders, current orders, recommended products, notifications, for the saved outlet; the address row changes it. */
	@Test
	fun dashboard() {
		val historyBefore = calls("GetUserHistory")
		val waterBefore = calls("GetWaterConsumption")
		val (main, dashboard) = openHome()
		val root = dashboard.requireView()
		assertTrue(LocalBackend.server.log().toString(), settleUntil { calls("GetUserHistory") > historyBefore })
		assertTrue(settleUntil { calls("GetWaterConsumption") > waterBefore })
		// The remaining water, the delivered order waiting for its rating, the notifications block and
		// the products for the user's outlet.
		val expected = listOf("Залишилося", "ІСТОРІЯ ЗАМОВЛЕНЬ", "Оцінити", "СПОВІЩЕННЯ", "ТОВАРИ ДЛЯ ВАС",
			"Вода питна очищена 18,9 л")
		// Sections reload (a shimmer stands in meanwhile), so what the screen has shown is gathered while waiting.
		val shown = mutableSetOf<String>()
		fun missing() = expected.filter { text -> shown.none { it.replace('\u00A0', ' ').trim() == text } }
		shown.addAll(texts(root))
		settleUntil { shown.addAll(texts(root)); missing().isEmpty() }
		assertEquals(shown.toString(), emptyList<String>(), missing())
		// The address row under the title shows the home outlet; a tap opens the address sheet, its field the list of
		// addresses; the office chosen there and confirmed shows in the row, and the sections reload for it.
		val outlets = offMain { getOutlets() }.copyToKotlinMutableList()
		val (home, office) = listOf(OutletType.Home, OutletType.Office).map { type -> outlets.first { it.type == type } }
		assertTrue(texts(root).toString(), settleUntil { textView(root, home.readable) != null })
		click(root, home.readable)
		val since = LocalBackend.server.log().size
		main.chooseInAddressSheet(office.getAddress())
		assertTrue(texts(root).toString(), settleUntil { textView(root, office.readable) != null })
		fun sent(operation: String) = LocalBackend.server.log().drop(since).any { it.contains(" $operation ") && it.contains(office.outletId) }
		assertTrue(LocalBackend.server.log().toString(), settleUntil { sent("GetUserHistory") && sent("GetWaterConsumption") })
	}

	/** Job 16: the phone button of the dashboard opens the support phones; a phone opens the dialer. */
	@Test
	fun supportPhones() {
		val (main, dashboard) = openHome()
		val root = dashboard.requireView()
		// The phone button ends the title row: the last image on the line of "My Water Shop".
		val title = findView(root) { it is TextView && it.text.toString() == "My Water Shop" }!!
		fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
		fun images(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { images(v.getChildAt(it)) }
			else listOf(v).filter { it is android.widget.ImageView && it.isShown }
		val phone = images(root).filter { top(it) + it.height > top(title) && top(it) < top(title) + title.height }
			.maxBy { IntArray(2).also { xy -> it.getLocationInWindow(xy) }[0] }
		tap(phone.rootView, phone)
		assertTrue(settleUntil { main.dialogFragment("PhoneSupportDialog")?.view != null })
		val dialog = main.dialogFragment("PhoneSupportDialog")!!
		assertTrue(settleUntil { composeButtons(dialog.requireView()).isNotEmpty() })
		val phones = composeButtons(dialog.requireView())
		assertEquals(listOf("044 000 00 00", "0 800 000 000"), phones.keys.toList())
		phones.getValue("044 000 00 00").tap()
		val dial = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_DIAL }
		assertEquals(Intent.ACTION_DIAL, dial.action)
		assertEquals("044 000 00 00", dial.data!!.schemeSpecificPart)
	}

}
