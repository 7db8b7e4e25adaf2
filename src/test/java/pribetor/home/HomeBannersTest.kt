package pribetor.home

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyrolor.AppTestRunner
import com.cyrolor.Constants
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.model.banners.Banner
import com.cyrolor.io.common.cache.clearAllCache
import com.cyrolor.launcherIntent
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.tap
import com.cyrolor.textView
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.DashboardFragment
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.ui.main.dialogFragment
import com.cyrolor.ui.main.findView
import com.cyrolor.settleUntil
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.util.readable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.main.ui.state.BottomBarPage

/**
 * Jobs 11 and 15: a banner of the Home dashboard shows its picture and, tapped, hands its transition to the main
 * screen, which opens its target.
 */
@RunWith(AppTestRunner::class)
class HomeBannersTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Before fun freshProcessState() {
		AddressBottomSheetDialog.isShown = false
		clearAllCache()
	}

	/** The launcher's activity, then each one it starts, up to the main screen. */
	private fun mainFromLauncher(): MainActivity {
		val app = ApplicationProvider.getApplicationContext<android.app.Application>()
		var intent: Intent? = launcherIntent(app)
		while (true) {
			@Suppress("UNCHECKED_CAST")
			val type = Class.forName(intent!!.component!!.className) as Class<Activity>
			val activity = Robolectric.buildActivity(type, intent).setup().get()
			if (activity is MainActivity) return activity
			assertTrue("${type.simpleName} starts the next screen", settleUntil { shadowOf(app).peekNextStartedActivity() != null })
			intent = shadowOf(app).nextStartedActivity
		}
	}

	private fun banners(list: RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<Banner>()

	/** The banners' list under [root], once it holds laid-out rows. */
	private fun bannerList(root: View): RecyclerView {
		fun find() = findView(root) { it is RecyclerView && it.isShown && it.childCount > 0 &&
			(it.adapter as? ListAdapter<*, *>)?.currentList?.firstOrNull() is Banner } as RecyclerView?
		assertTrue("the banners' list", settleUntil { find() != null })
		return find()!!
	}

	/** The row of [id] once its picture from the backend shows; the list is on screen at the row's full height. */
	private fun shownRow(list: RecyclerView, id: String): View {
		val position = banners(list).indexOfFirst { it.id == id }
		fun row() = list.findViewHolderForAdapterPosition(position)?.itemView
		assertTrue("the banner's picture", settleUntil {
			row()?.findViewById<ImageView>(R.id.ivBannerImage)?.drawable is BitmapDrawable
		})
		val onScreen = Rect()
		assertTrue("the banners' list on screen at the height of its row: ${list.width}x${list.height}, row ${row()!!.height}",
			list.getGlobalVisibleRect(onScreen) && onScreen.height() == list.height && list.height >= row()!!.height &&
				row()!!.height > 0)
		return row()!!
	}

	/**
	 * From the launcher, signed in: the Catalog the app opens on and Home show their banners (the Firebase tree's
	 * bannersV2, active ones only, pictures from the backend stand-in) at full height, Home's under the address row; a
	 * tap where the "shop" banner is drawn hands its transition to the main screen, which opens the Catalog tab.
	 */
	@Test
	fun shopBannerOpensCatalog() {
		val outlet = signInWithHomeOutlet()
		val main = mainFromLauncher()
		assertTrue(settleUntil { (main.currentScreen() as? ShopFragment)?.view != null })
		shownRow(bannerList(main.currentScreen()!!.requireView()), "banner-delivery")
		assertTrue("bar unlocked", settleUntil { !main.isBottomBarLocked() })
		// The Firebase tree's info popup opens over the screen after the location check, the screen blurred behind
		// it; the user closes it with a tap beside the sheet.
		val popup = Constants.Dialogs.TAG_INFO_POPUP
		assertTrue("the info popup", settleUntil { main.dialogFragment(popup)?.dialog?.isShowing == true })
		main.dialogFragment(popup)!!.requireDialog().findViewById<View>(com.google.android.material.R.id.touch_outside).performClick()
		assertTrue("no blur once the popup is closed",
			settleUntil { main.dialogFragment(popup) == null && !main.findViewById<View>(R.id.blurLayout).isShown })
		main.goToPage(BottomBarPage.Home)
		assertTrue(settleUntil { (main.currentScreen() as? DashboardFragment)?.view != null })
		val root = main.currentScreen()!!.requireView()
		val list = bannerList(root)
		assertEquals(listOf("banner-delivery", "banner-referral"), banners(list).map { it.id })
		val position = banners(list).indexOfFirst { it.id == "banner-delivery" }
		// The list auto-scrolls every 3 s (scroll.dashboardBanners), and a touch while it moves only stops it, so the
		// tap waits for it to rest with the banner in view, as a swipe brings it (a banner is nearly the list's width).
		fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
		fun centerX(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0] + view.width / 2
		fun inView(): Boolean = list.findViewHolderForAdapterPosition(position)?.itemView
			?.let { centerX(it) in IntArray(2).also { xy -> list.getLocationInWindow(xy) }[0].let { it until it + list.width } } == true
		// Home locks the tabs until its location check ends; a transition that comes before is dropped by goToPage.
		assertTrue("bar unlocked on Home", settleUntil { !main.isBottomBarLocked() })
		assertTrue(settleUntil { list.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
			(inView() || run { list.scrollToPosition(position); false }) })
		val row = shownRow(list, "banner-delivery")
		val address = textView(root, outlet.readable)!!
		assertTrue("the banners under the address row", top(list) >= top(address) + address.height)
		assertEquals(BottomBarPage.Home, main.bottomBarPage)
		tap(main.window.decorView, row)
		assertTrue("Catalog tab after the banner tap: ${main.bottomBarPage}",
			settleUntil { main.bottomBarPage == BottomBarPage.Catalog && main.currentScreen() is ShopFragment })
	}
}
