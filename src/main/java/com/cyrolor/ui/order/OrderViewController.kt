/*
 * Loads and holds the data for a single order screen. load() fetches the outlet and the matching
 * order in parallel on a background task and publishes both on the UI thread. It then fetches the
 * outlet's products and publishes those, calling updateView() after each step so the view can show
 * partial data. Navigation and the date-time popup are left to subclasses through abstract
 * methods. Failures lead to logout and the auth screen, a connection or server error toast, or the
 * exception's own message.
 */
package com.cyrolor.ui.order

import com.cyrolor.R
import com.cyrolor.data.response.order.Order
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.deliverytime.clearDeliveryTimeCache
import com.cyrolor.io.orders.getOrdersHistory
import com.cyrolor.io.outlets.get.getOutletByIdOrNull
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.view.OrderView
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import ic.gui.control.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time

abstract class OrderViewController (
	val outletId: String,
	val orderId: String
) : ViewController() {
	
	abstract fun goBack()
	abstract fun goToAuth()
	abstract fun goToCart()
	abstract fun openSelectDateTimePopup(
		selectedTime: Time,
		isPickup: Boolean,
		onSelected: (String, String) -> Unit
	)
	abstract fun goBackWithOrderCanceled()
	
	override fun initView() = OrderView()
	
	override fun onOpen() {
		clearDeliveryTimeCache()
	}
	
	var order: Order? = null
	var outlet: Outlet? = null
	var products: List<Product>? = null
	
	fun load() {
		// Renders once before anything is fetched, so the view sees whatever the fields currently
		// hold, all null on a first load.
		updateView()
		doInBackground {
			try {
				// doInParallel runs both lambdas; the destructuring takes the outlet from the
				// first and the order from the second.
				val (loadedOutlet, loadedOrder) = doInParallel(
					{
						getOutletByIdOrNull(outletId)
					},
					{
						val ordersHistory = getOrdersHistory(outletId)
						// The order is expected to be present in the outlet's history
						try {
							val length = ordersHistory.length
							var index = 0L
							// Linear scan by index; the first order whose orderId matches is
							// returned, so a later duplicate is ignored.
							while (index < length) {
								val order = ordersHistory.get(index)
								if (order.orderId == orderId) return@doInParallel order
								index++
							}
							throw NotExistsException
						} catch (e: NotExistsException) {
							// A missing order becomes a RuntimeException, which bypasses the IO
							// and message handlers and reaches the final catch, where it is logged
							// and shown as a server error.
							throw RuntimeException()
						}
					}
				)
				doInUiThread {
					this@OrderViewController.outlet = loadedOutlet
					this@OrderViewController.order = loadedOrder
					this@OrderViewController.updateView()
				}
				// Products are fetched only after the outlet and order are published, so those two
				// can be displayed while products are still loading.
				val loadedProducts = getAllProducts(loadedOutlet)
				doInUiThread {
					this@OrderViewController.products = loadedProducts
					this@OrderViewController.updateView()
				}
			} catch (e: NotAuthorizedException) {
				logoutBlocking()
				doInUiThread { goToAuth() }
			} catch (e: IoException) {
				doInUiThread { showErrorToast(R.string.connectionError.getResString()) }
			} catch (e: MessageException) {
				doInUiThread { showErrorToast(e.message) }
			} catch (e: Exception) {
				val logger = globalLogger
				val level = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					// The global logger is cast to Mutable; its mutex is held around implementLog
					// and released in finally, even if logging throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", e)
					} finally {
						mutex.release()
					}
				}
				doInUiThread { showErrorToast(R.string.serverError.getResString()) }
			}
		}
	}
	
	override fun onClose() {
		// Drops the outlet and products and cancels the pending cancel and date-time tasks,
		// nulling them so a later close finds nothing left to cancel.
		outlet = null
		products = null
		cancelOrderTask?.cancel()
		cancelOrderTask = null
		changeDateTimeTask?.cancel()
		changeDateTimeTask = null
	}
	
	var cancelOrderTask: Cancelable? = null
	
	var changeDateTimeTask: Cancelable? = null
	
	var repeatOrderTask: Cancelable? = null
	
}
