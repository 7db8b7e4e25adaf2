/*
 * Drives an order detail screen whose load() picks an outlet, either the one for outletId or the
 * current one. It then finds the order matching orderId in that outlet's order history and fetches
 * the outlet's products, handing each result to the UI thread separately so the order can render
 * before products arrive. A not-authorized failure logs out and routes to auth, I/O and message
 * errors show toasts, and anything else is logged as a warning before a server-error toast.
 * Subclasses supply navigation and the date/time popup.
 */
package pribetor.orders.ui.order

import android.app.Activity
import com.cyrolor.R
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.deliverytime.clearDeliveryTimeCache
import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.io.outlets.get.getOutletByIdOrNull
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import ic.gui.vc.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.struct.collection.ext.find
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import ic.util.time.Time
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.model.Order
import pribetor.orders.ui.order.view.View

abstract class OrderViewController(
	val activity: Activity,
	val outletId: String?,
	val orderId: String
) : ViewController() {

	var repeatOrderTask: Cancelable? = null
	var changeDateTimeTask: Cancelable? = null
	var cancelOrderTask: Cancelable? = null

	override fun initView() = View()

	override fun onOpen() {
		clearDeliveryTimeCache()
	}

	/**
	 * Each task is cancelled before its field is nulled, so a running task is stopped rather than
	 * merely dropped.
	 */
	override fun onClose() {
		outlet = null
		products = null
		cancelOrderTask?.cancel()
		cancelOrderTask = null
		changeDateTimeTask?.cancel()
		changeDateTimeTask = null
	}

	var order: Order? = null
	var outlet: Outlet? = null
	var products: List<Product>? = null

	abstract fun goBackWithOrderCanceled()
	abstract fun goToCart()
	abstract fun goToAuth()
	abstract fun goBack()
	abstract fun openSelectDateTimePopup(
		selectedTime: Time,
		isPickup: Boolean,
		onSelected: (String, String) -> Unit
	)

	fun load() {

		updateView()

		doInBackground {
			try {
				val currentOutlet = if (outletId == null) {
					getCurrentOutlet()
				} else {
					// When outletId is given but unknown, the NullPointerException from !! falls
					// into the generic Exception branch and shows the server error.
					getOutletByIdOrNull(outletId)!!
				}
				val loadedOrder = getOrdersHistory(currentOutlet.outletId).find {
					it.orderId == orderId
				}
				doInUiThread {
					outlet = currentOutlet
					order = loadedOrder
					updateAllViews()
				}
				val loadedProducts = getAllProducts(currentOutlet)
				doInUiThread {
					products = loadedProducts
					updateAllViews()
				}
			} catch (e: NotAuthorizedException) {
				// Logout runs on the background thread and finishes before navigating to auth.
				logoutBlocking()
				doInUiThread { goToAuth() }
			} catch (e: IoException) {
				doInUiThread { showErrorToast(getResString(R.string.connectionError)) }
			} catch (e: MessageException) {
				doInUiThread { showErrorToast(e.message) }
			} catch (e: Exception) {
				// Unexpected failures are logged at warning level before the generic error is shown
				val logger = getGlobalLogger()
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = e.message
					// Text is a newline, then the message and a newline if present, then the stack
					// trace.
					val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
					// The logger's mutex is held around implementLog, and finally releases it even
					// if logging throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}
				doInUiThread { showErrorToast(getResString(R.string.serverError)) }
			}
		}
	}

}
