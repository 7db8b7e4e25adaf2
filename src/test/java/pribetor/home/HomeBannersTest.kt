package pribetor.home

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.data.model.banners.Banner
import com.cyrolor.io.common.cache.clearAllCache
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.tap
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.DashboardFragment
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.main.currentScreen
import com.cyrolor.ui.main.findView
import com.cyrolor.settleUntil
import com.cyrolor.ui.shop.ShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

	/**
	 * From the app's start to the Home tab; a tap on the dashboard's "shop" banner (the Firebase tree's bannersV2, active
	 * ones only), showing its placeholder picture from the backend stand-in, hands its transition to the main screen,
	 * which opens the Catalog tab.
	 */
	@Test
	fun shopBannerOpensCatalog() {
		signInWithHomeOutlet()
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		assertTrue("bar unlocked", settleUntil { !main.isBottomBarLocked() })
		main.goToPage(BottomBarPage.Home)
		assertTrue(settleUntil { (main.currentScreen() as? DashboardFragment)?.view != null })
		val root = main.currentScreen()!!.requireView()
		fun banners(list: RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<Banner>()
		fun bannerList() = findView(root) { it is RecyclerView && it.isShown && it.childCount > 0 &&
			(it.adapter as? ListAdapter<*, *>)?.currentList?.firstOrNull() is Banner } as RecyclerView?
		assertTrue(settleUntil { bannerList() != null })
		val list = bannerList()!!
		assertEquals(listOf("banner-delivery", "banner-referral"), banners(list).map { it.id })
		// The banner is brought into view, as a swipe does (a banner is nearly the list's width); the list auto-scrolls
		// every 3 s (scroll.dashboardBanners), and a touch while it moves only stops it, so the tap waits for it to rest.
		val position = banners(list).indexOfFirst { it.id == "banner-delivery" }
		assertTrue("the banner's picture", settleUntil {
			list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.ivBannerImage)?.drawable is BitmapDrawable
		})
		fun centerX(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0] + view.width / 2
		fun shown(): View? = list.findViewHolderForAdapterPosition(position)?.itemView
			?.takeIf { centerX(it) in IntArray(2).also { xy -> list.getLocationInWindow(xy) }[0].let { it until it + list.width } }
		// Home locks the tabs until its location check ends; a transition that comes before is dropped by goToPage.
		assertTrue("bar unlocked on Home", settleUntil { !main.isBottomBarLocked() })
		assertTrue(settleUntil { list.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
			(shown() != null || run { list.scrollToPosition(position); false }) })
		assertEquals(BottomBarPage.Home, main.bottomBarPage)
		tap(main.window.decorView, shown()!!)
		assertTrue("Catalog tab after the banner tap: ${main.bottomBarPage}",
			settleUntil { main.bottomBarPage == BottomBarPage.Catalog && main.currentScreen() is ShopFragment })
	}
}
