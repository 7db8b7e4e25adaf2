/*
 * Runs the app's io functions end to end against the local backend server. The main test signs in
 * with the code read from the server log and stores the Home outlet in prefs. It then loads the
 * categories and main products, takes the first delivery slot after today and creates a cash order
 * for two units of one product. Finally it finds that order, by its generated id, in a history
 * fetched fresh after the cache is cleared. The second test sends a code that differs from the one
 * sent and expects a PribeTorApiException with code 604.
 */
package com.cyrolor.io

import com.cyrolor.offMain
import com.cyrolor.lastSmsCode
import android.os.Looper
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.catalog.getAllCatalogCategories
import com.cyrolor.io.checkout.createOrder
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.deliverytime.getDeliveryTime
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.products.main.getMainProducts
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.util.getPrice
import ic.struct.list.ext.copy.copyToKotlinMutableList
import com.cyrolor.model.outlet.ext.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pribetor.orders.io.clearOrdersHistoryCache
import pribetor.orders.io.getOrdersHistory
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The app's io functions against the backend stand-in, from SMS sign-in to the order history. */
@RunWith(AppTestRunner::class)
class BackendFlowTest {

	companion object {
		/**
		 * Starts the backend and sets its property before Robolectric creates the App.
		 */
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	/**
	 * lastSmsCode filters the log for 0501234567, which this number ends with, so the two must
	 * stay in step.
	 */
	private val phone = "+380501234567"

	@Test
	fun signInListOutletsLoadCatalogOrderAndReadHistory() {
		// The code must be requested first; lastSmsCode then reads the newest login SMS for this
		// number from the server log.
		offMain { requestSmsCodeForLogin(phone) }
		offMain { loginWithSmsCode(phone, lastSmsCode()) }
		assertEquals(phone, PribeTorPrefs.phoneNumber)

		val outlets = offMain { getOutlets() }
		assertTrue(outlets.length > 0)
		// Throws NoSuchElementException if the account has no Home outlet.
		val outlet = outlets.copyToKotlinMutableList().first { it.type == OutletType.Home }
		PribeTorPrefs.putOutlet(outlet)

		val categories = offMain { getAllCatalogCategories() }
		assertTrue(categories.length > 1)
		// Skips products sold in packs and products without a positive price, so the line price
		// and the total passed to createOrder are non-zero. For example, a price of 25.5 gives a
		// total of 51.0.
		val product = offMain { getMainProducts() }.copyToKotlinMutableList().first { it.soldInPack != true && it.getPrice(outlet).toDouble() > 0 }

		// Takes the first slot that is strictly after today and has non-empty from and to lists,
		// since the order uses the first entry of each.
		val slot = offMain { getDeliveryTime(outletId = outlet.outletId, isPickup = false) }
			.first { !it.from.isNullOrEmpty() && !it.to.isNullOrEmpty() && it.date.isAfter(LocalDate.now()) }
		// Each slot bound is formatted with this pattern and the two are joined as "from - to",
		// for example "10:00 - 12:00".
		val hm = DateTimeFormatter.ofPattern("HH:mm")
		val model = CreateOrderModel(
			outletId = outlet.outletId,
			branchId = outlet.branchId,
			cityId = outlet.cityId,
			street = outlet.street,
			house = outlet.house,
			apNumber = outlet.apNumber,
			name = "Олена Коваленко",
			email = "",
			phone = PribeTorPrefs.phoneNumber,
			comment = null,
			deliveryDate = slot.date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
			deliveryTime = slot.from!![0].format(hm) + " - " + slot.to!![0].format(hm),
			offerId = null,
			paySystem = "CASH",
			orderId = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber),
			callback = false,
			promoCode = null,
			fiskaPoints = null,
			items = mutableListOf(OrderItem(product.id, 2, product.getPrice(outlet).toDouble())),
			refPoints = null,
			refCode = null,
			mindboxUUID = null
		)
		// The total passed is twice the unit price, matching the OrderItem count of 2; the call
		// must return a non-blank document.
		val document = offMain {
			createOrder(model, 2 * product.getPrice(outlet).toDouble(), 0.0, false, outlet.type, DeliveryType.Address, PaymentType.Cash)
		}
		assertTrue(!document.isNullOrBlank())

		// The history as the order screens load it, read from the server rather than the cache.
		clearOrdersHistoryCache()
		// Runs after clearOrdersHistoryCache, so the new order has to come back from the server.
		val history = offMain { getOrdersHistory(outlet.outletId) }.copyToKotlinMutableList()
		// Matched by model.orderId, the number generateShopOrderNumber derived from the phone.
		val order = history.firstOrNull { it.orderId == model.orderId }
		assertNotNull(order)
		assertTrue(order!!.statusStr.isNotBlank())
		// The order's first item must be the product ordered; items!! fails the test if the
		// history carries no items.
		assertEquals(product.id, order.items!!.first().id)
	}

	@Test
	fun wrongSmsCodeIsRefused() {
		offMain { requestSmsCodeForLogin(phone) }
		val code = lastSmsCode()
		// Always differs from the real code: "0000", or "1111" if the real code is "0000".
		val wrong = if (code == "0000") "1111" else "0000"
		try {
			offMain { loginWithSmsCode(phone, wrong) }
			// fail throws AssertionError, which the catch below does not take, so an accepted code
			// fails the test.
			fail("a wrong SMS code was accepted")
		} catch (e: PribeTorApiException) {
			// The refusal must arrive as a PribeTorApiException with code 604; any other exception
			// type escapes and fails the test.
			assertEquals(604, e.code)
		}
	}

}
