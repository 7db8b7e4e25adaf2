package pribetor.orders

import com.cyrolor.offMain
import com.cyrolor.texts
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.io.auth.loginWithPassword
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.model.Order
import pribetor.orders.ui.OrdersActivity
import pribetor.orders.ui.order.OrderActivity

/** Job: a signed-in user's order history and one order from it. */
@RunWith(AppTestRunner::class)
class OrdersScreensTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private fun textsWhenShown(view: View, expected: List<String>): List<String> {
		val end = System.currentTimeMillis() + 8000
		var texts = texts(view)
		while (System.currentTimeMillis() < end && !texts.containsAll(expected)) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(50)
			texts = texts(view)
		}
		return texts
	}

	@Test
	fun historyAndOrder() {
		val order: Order = offMain {
			loginWithPassword("0501234567", "1234")
			getOrdersHistory(outletId = null)[0]
		}

		val orders = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()
		val history = listOf("01 березня", "2 товарів", "240.00 грн")
		val ordersTexts = textsWhenShown(orders.findViewById<View>(android.R.id.content), history)
		assertTrue(ordersTexts.toString(), ordersTexts.containsAll(history))

		val intent = Intent().putExtra("orderId", order.orderId).putExtra("outletId", order.addressId)
		val orderScreen = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
		val details = listOf("02 березня, 10:00-12:00", "Готівка", "Вода питна очищена 18,9 л", "120.00 грн")
		val orderTexts = textsWhenShown(orderScreen.findViewById<View>(android.R.id.content), details)
		assertTrue(orderTexts.toString(), orderTexts.containsAll(details))
	}

}
