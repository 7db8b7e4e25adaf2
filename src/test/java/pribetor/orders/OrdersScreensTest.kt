package pribetor.orders

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.ui.checkout.WATER
import com.cyrolor.waitUntil
import com.cyrolor.textView
import com.cyrolor.click
import com.cyrolor.drag
import com.cyrolor.tap
import com.cyrolor.R
import com.cyrolor.data.database
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import com.cyrolor.io.checkout.createOrder
import com.cyrolor.io.deliverytime.getDeliveryTime
import com.cyrolor.io.orders.cancelOrder
import com.cyrolor.io.orders.changeOrderDeliveryTime
import com.cyrolor.io.orders.getOrderDocument
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.texts
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pribetor.orders.io.clearOrdersHistoryCache
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.io.getOrdersHistoryFromServer
import pribetor.orders.model.Order
import pribetor.orders.ui.OrdersActivity
import pribetor.orders.ui.order.OrderActivity
import pribetor.orders.ui.order.rate.RateOrderActivity
import pribetor.outlets.model.ext.address
import pribetor.main.ui.state.BottomBarPage
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.profile.startProfileActivityForResult
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Jobs 34–40: a signed-in user's order history, one order and what can be done with it, against the stand-in. */
@RunWith(AppTestRunner::class)
class OrdersScreensTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }

		/** The stand-in's delivered order of 0501234567 at the home address (document 1 of the seed). */
		const val HELD_ORDER = "7a53109f-b625-417a-83cb-590c758a89b2"
	}

	private fun assertShows(root: View, vararg expected: String): List<String> {
		waitUntil { texts(root).containsAll(expected.toList()) }
		val shown = texts(root)
		assertTrue("expected ${expected.toList()} among $shown", shown.containsAll(expected.toList()))
		return shown
	}

	private fun views(view: View): List<View> =
		listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

	/** Taps the [n]th icon (1 = the nearest) right of the button that shows [text], or presses it with [press]: the icon buttons beside it have no text. */
	private fun tapIconRightOf(root: View, text: String, n: Int, press: (View, View) -> Unit = ::tap) {
		waitUntil { textView(root, text) != null }
		val label = textView(root, text) ?: throw AssertionError("no \"$text\" among ${texts(root)}")
		fun center(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { (it[0] + v.width / 2) to (it[1] + v.height / 2) }
		val (lx, ly) = center(label)
		val icons = views(root).filter { it is ImageView && it.isShown }
			.filter { val (x, y) = center(it); x > lx + label.width / 2 && Math.abs(y - ly) < 60 }
			.sortedBy { center(it).first }
		assertTrue("icons right of \"$text\": ${icons.size}", icons.size >= n)
		press(root, icons[n - 1])
	}

	private val Activity.root: View get() = window.decorView

	private fun openOrder(orderId: String, outletId: String): OrderActivity {
		val intent = Intent().putExtra("orderId", orderId).putExtra("outletId", outletId)
		return Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
	}

	/** The order as the stand-in reports it now, without the app's caches and local changes. */
	private fun onServer(outlet: Outlet, orderId: String): Order =
		offMain { getOrdersHistoryFromServer(outlet.outletId) }[outlet.outletId]!!.copyToKotlinMutableList().first { it.orderId == orderId }

	/** Places a cash order of three bottles (360.00 грн, unlike the held order's 240.00) through the app's io for a day after today, in that day's last period. */
	private fun placeOrder(outlet: Outlet): String {
		val slot = offMain { getDeliveryTime(outletId = outlet.outletId, isPickup = false) }
			.first { !it.from.isNullOrEmpty() && !it.to.isNullOrEmpty() && it.date.isAfter(LocalDate.now()) }
		val hm = DateTimeFormatter.ofPattern("HH:mm")
		val model = CreateOrderModel(
			outletId = outlet.outletId, branchId = outlet.branchId, cityId = outlet.cityId, street = outlet.street,
			house = outlet.house, apNumber = outlet.apNumber, name = "Олена Коваленко", email = "",
			phone = PribeTorPrefs.phoneNumber, comment = null,
			deliveryDate = slot.date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
			deliveryTime = slot.from!!.last().format(hm) + " - " + slot.to!!.last().format(hm),
			offerId = null, paySystem = "CASH", orderId = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber),
			callback = false, promoCode = null, fiskaPoints = null, items = mutableListOf(OrderItem(WATER, 3, 120.0)),
			refPoints = null, refCode = null, mindboxUUID = null
		)
		offMain { createOrder(model, 360.0, 0.0, false, outlet.type, DeliveryType.Address, PaymentType.Cash) }
		clearOrdersHistoryCache()
		return model.orderId
	}

	@Test
	fun historyWithAddressFilterAndOrderDetails() {
		val home = signInWithHomeOutlet()
		clearOrdersHistoryCache()
		val office = offMain { getOutlets() }.copyToKotlinMutableList().first { it.type == OutletType.Office }

		val orders = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()
		assertShows(orders.root, home.address, "01 березня", "2 товарів", "240.00 грн")

		// The address filter: the office has no orders, the home address has the held one.
		click(orders.root, home.address)
		assertTrue("no address sheet", waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
		val sheet = ShadowDialog.getLatestDialog()
		assertTrue("${office.address} not among ${texts(sheet.window!!.decorView)}",
			waitUntil { textView(sheet.window!!.decorView, office.address) != null })
		click(sheet.window!!.decorView, office.address)
		assertShows(orders.root, office.address, orders.getString(R.string.noOrders))
		assertFalse(texts(orders.root).contains("240.00 грн"))
		click(orders.root, office.address)
		assertTrue(waitUntil { ShadowDialog.getLatestDialog().let { it !== sheet && it?.isShowing == true } })
		click(ShadowDialog.getLatestDialog().window!!.decorView, home.address)
		assertShows(orders.root, home.address, "240.00 грн")

		// An order of the list opens its details.
		click(orders.root, "240.00 грн")
		val started = shadowOf(orders).nextStartedActivity
		assertEquals(OrderActivity::class.java.name, started.component?.className)
		assertEquals(HELD_ORDER, started.getStringExtra("orderId"))
		val details = Robolectric.buildActivity(OrderActivity::class.java, started).setup().get()
		assertShows(details.root, "02 березня, 10:00-12:00", "Готівка", "Вода питна очищена 18,9 л", "120.00 грн")
	}

	@Test
	fun cancelOrder() {
		val home = signInWithHomeOutlet()
		val orderId = placeOrder(home)
		val screen = openOrder(orderId, home.outletId)

		click(screen.root, screen.getString(R.string.cancelOrder))
		val ask = ShadowDialog.getLatestDialog() as AlertDialog
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals("Accepted", onServer(home, orderId).statusStr)

		click(screen.root, screen.getString(R.string.cancelOrder))
		(ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		assertTrue("the order screen did not close", waitUntil { screen.isFinishing })
		assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
		assertEquals("OrdersChanged", shadowOf(screen).resultIntent.getStringExtra("status"))
		assertEquals("CanceledByCustomer", onServer(home, orderId).statusStr)
		// The history the app shows next is read anew.
		val shown = offMain { getOrdersHistory(home.outletId) }.copyToKotlinMutableList().first { it.orderId == orderId }
		assertEquals("CanceledByCustomer", shown.statusStr)
	}

	@Test
	fun changeDeliveryDateAndTime() {
		val home = signInWithHomeOutlet()
		val orderId = placeOrder(home)
		val before = onServer(home, orderId)
		val screen = openOrder(orderId, home.outletId)

		click(screen.root, screen.getString(R.string.editDateTime))
		val dateDialog = ShadowDialog.getLatestDialog()
		assertTrue("no date dialog", waitUntil { dateDialog.isShowing })
		dateDialog.findViewById<View>(R.id.btnDone)!!.performClick()
		shadowOf(Looper.getMainLooper()).idle()
		val timeDialog = ShadowDialog.getLatestDialog()
		assertTrue("no time dialog", waitUntil { timeDialog !== dateDialog && timeDialog.isShowing })
		timeDialog.findViewById<View>(R.id.btnDone)!!.performClick()

		assertShows(screen.root, screen.getString(R.string.success))
		val after = onServer(home, orderId)
		assertEquals(before.deliveryDateString, after.deliveryDateString)
		assertNotEquals(before.deliveryTimeString, after.deliveryTimeString)
		assertEquals("Accepted", after.statusStr)
		click(screen.root, screen.getString(R.string.understood))
		// The order screen shows the new period.
		val period = after.deliveryTimeString!!.replace(" ", "")
		assertTrue(texts(screen.root).toString(), waitUntil { texts(screen.root).any { it.replace(" ", "").contains(period) } })
	}

	@Test
	fun receiptDownloadAndEmail() {
		val home = signInWithHomeOutlet()
		clearOrdersHistoryCache()
		val screen = openOrder(HELD_ORDER, home.outletId)
		assertShows(screen.root, screen.getString(R.string.repeatOrder))

		// Download: the delivered order's receipt (LC) opens by its URL, and the stand-in serves it.
		tapIconRightOf(screen.root, screen.getString(R.string.repeatOrder), 2)
		var opened: Intent? = null
		assertTrue("no receipt opened", waitUntil { shadowOf(screen).nextStartedActivity?.also { opened = it } != null })
		assertEquals(Intent.ACTION_VIEW, opened!!.action)
		val url = opened!!.dataString!!
		assertTrue(url, url.startsWith(LocalBackend.server.url()) && url.endsWith("/LC"))
		val receipt = offMain { URL(url).readText() }
		assertTrue(receipt, receipt.contains("Чек") && receipt.contains("240.00"))

		// E-mail: the stand-in sends the document to the saved address and the app says so.
		tapIconRightOf(screen.root, screen.getString(R.string.repeatOrder), 1)
		assertTrue("no confirmation", waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
		assertTrue(LocalBackend.server.log().any { it.startsWith("document ") && it.endsWith(" sent to olena@example.com") })
	}

	/** Opens the held order, presses the [n]th icon right of its repeat button and leaves the order at once. */
	private fun pressIconAndLeaveOrder(n: Int): OrderActivity {
		val home = signInWithHomeOutlet()
		clearOrdersHistoryCache()
		val order = Robolectric.buildActivity(OrderActivity::class.java,
			Intent().putExtra("orderId", HELD_ORDER).putExtra("outletId", home.outletId)).setup()
		val screen = order.get()
		assertShows(screen.root, screen.getString(R.string.repeatOrder))

		// A press that lets nothing else run before the order is left, so its request is still under way then.
		tapIconRightOf(screen.root, screen.getString(R.string.repeatOrder), n) { root, icon -> drag(root, icon, 0) }
		order.pause().stop().destroy()
		return screen
	}

	/** The order left while its receipt still downloads: the receipt doesn't open afterwards. */
	@Test
	fun receiptDownloadDroppedWhenOrderLeft() {
		val screen = pressIconAndLeaveOrder(2)
		assertFalse("the receipt opened after the order was left", waitUntil(3000) { shadowOf(screen).nextStartedActivity != null })
	}

	/** The order left while its receipt is still being e-mailed: no confirmation shows afterwards. */
	@Test
	fun receiptEmailDroppedWhenOrderLeft() {
		pressIconAndLeaveOrder(1)
		assertFalse("the confirmation showed after the order was left", waitUntil(3000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
	}

	/** From the main screen through the profile and the history to the order; repeating it ends on the Cart tab. */
	@Test
	fun repeatOrderRefillsCartAndOpensCartTab() {
		signInWithHomeOutlet()
		clearOrdersHistoryCache()
		offMain { database.cartDao.insertProductToCart(ItemInCart("some-other-product", 1, true)) }

		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		assertTrue("bar stays locked", waitUntil { !main.isBottomBarLocked() })
		while (shadowOf(main).nextStartedActivity != null) Unit
		main.startProfileActivityForResult()
		val profileIntent = shadowOf(main).nextStartedActivity
		val profileController = Robolectric.buildActivity(ProfileActivity::class.java, profileIntent).setup()
		val profile = profileController.get()
		assertTrue(waitUntil { profile.findViewById<View>(R.id.btnOrderHistory)?.isShown == true })
		profile.findViewById<View>(R.id.btnOrderHistory)!!.performClick()
		shadowOf(Looper.getMainLooper()).idle()
		val ordersIntent = generateSequence { shadowOf(profile).nextStartedActivity }
			.first { it.component?.className == OrdersActivity::class.java.name }

		val orders = Robolectric.buildActivity(OrdersActivity::class.java, ordersIntent).setup().get()
		click(orders.root, "240.00 грн")
		val started = shadowOf(orders).nextStartedActivity
		val screen = Robolectric.buildActivity(OrderActivity::class.java, started).setup().get()
		click(screen.root, screen.getString(R.string.repeatOrder))

		// The cart holds what the order held, less the delivery line, and nothing else.
		assertTrue("the order screen did not close", waitUntil { screen.isFinishing })
		val cart = offMain { database.cartDao.getCartItems() }
		assertEquals(listOf(WATER to 2), cart.map { it.id to it.count })

		// Each screen passes "go to cart" back to its caller, and the main screen opens the Cart tab.
		shadowOf(orders).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
		assertTrue(orders.isFinishing)
		profileController.pause().resume()
		assertTrue(waitUntil { profile.isFinishing })
		shadowOf(main).receiveResult(profileIntent, shadowOf(profile).resultCode, shadowOf(profile).resultIntent)
		assertTrue(waitUntil { main.bottomBarPage == BottomBarPage.Cart })
	}

	@Test
	fun rateOrderWithTemplateAnswerAndText() {
		val home = signInWithHomeOutlet()
		clearOrdersHistoryCache()
		assertTrue(onServer(home, HELD_ORDER).toRate)
		val screen = openOrder(HELD_ORDER, home.outletId)

		click(screen.root, screen.getString(R.string.rateOrder))
		click(screen.root, screen.getString(R.string.rateGood))
		val started = shadowOf(screen).nextStartedActivity
		assertEquals(RateOrderActivity::class.java.name, started.component?.className)
		assertFalse(started.getBooleanExtra(RateOrderActivity.KeyIsBad, true))

		val rate = Robolectric.buildActivity(RateOrderActivity::class.java, started).setup().get()
		// Only the answers for a good rating, highest priority first.
		val shown = assertShows(rate.root, "Швидка доставка", "Ввічливий кур'єр", "Смачна вода")
		assertFalse(shown.contains("Доставка запізнилася"))
		assertTrue(shown.indexOf("Швидка доставка") < shown.indexOf("Смачна вода"))
		click(rate.root, "Ввічливий кур'єр")
		click(rate.root, rate.getString(R.string.addComment))
		assertTrue(waitUntil { findEditText(rate.root) != null })
		findEditText(rate.root)!!.setText("Дякую за швидку доставку")
		shadowOf(Looper.getMainLooper()).idle()
		click(rate.root, rate.getString(R.string.rate1))

		assertTrue("the rating screen did not close", waitUntil { rate.isFinishing })
		val rated = onServer(home, HELD_ORDER)
		assertFalse(rated.toRate)
		assertEquals(true, rated.isOrderEvaluated)
		assertEquals(1, rated.orderEval)

		// The order no longer asks to be rated.
		val again = openOrder(HELD_ORDER, home.outletId)
		assertShows(again.root, again.getString(R.string.repeatOrder))
		assertFalse(texts(again.root).contains(again.getString(R.string.rateOrder)))
	}

	private fun findEditText(root: View): EditText? = when (root) {
		is EditText -> root.takeIf { it.isShown }
		is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findEditText(root.getChildAt(it)) }
		else -> null
	}

	/** What the stand-in refuses, and what the app refuses before asking it. */
	@Test
	fun refusedChangesAndReceiptTypes() {
		val home = signInWithHomeOutlet()
		clearOrdersHistoryCache()

		// A delivered order can neither be cancelled nor re-timed.
		try {
			offMain { cancelOrder(HELD_ORDER) }
			fail("a delivered order was cancelled")
		} catch (e: MessageException) {
			assertEquals("Замовлення вже не можна скасувати", e.message)
		}
		assertEquals("Delivered", onServer(home, HELD_ORDER).statusStr)

		// A period the branch does not deliver in is refused by the app itself, and nothing changes.
		val orderId = placeOrder(home)
		val before = onServer(home, orderId)
		try {
			offMain { changeOrderDeliveryTime(orderId, before.deliveryDateString!!, "02:00 - 03:00", false) }
			fail("an unavailable period was accepted")
		} catch (e: NotExistsException) {}
		assertEquals(before.deliveryTimeString, onServer(home, orderId).deliveryTimeString)

		// An order not yet delivered has no receipt: its invoice (RN) is given instead.
		val document = offMain { getOrderDocument(before.order!!) }
		assertTrue(document, document!!.endsWith("/" + before.order + "/RN"))
	}

}
