/*
 * Runs the orders screen and links an OrdersViewController to navigation: going back, signing in
 * again, choosing an outlet in a bottom sheet and opening one order for a result. Outlets load in
 * the background, then the code switches to the UI thread to show the sheet, log out or show an
 * error toast. Results from the order screen either reload the orders or finish this activity.
 * Finishing stores a Result in a companion field, and the caller reads it once through
 * handleResult.
 */
package pribetor.orders.ui

import android.app.Activity
import android.os.Bundle

import com.cyrolor.R
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.profile.order_history.list.select_address.OrderAddressDH
import com.cyrolor.ui.profile.order_history.list.select_address.SelectOrderAddressBottomSheet

import ic.android.ui.activity.ViewControllerActivity
import ic.design.status.failure.StandardFailure
import ic.design.task.scope.ext.launchInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.ifaces.mutable.Mutable
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.struct.value.cached.CachedVal
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlin.reflect.KClass

import pribetor.orders.model.Order
import pribetor.orders.ui.impl.loadOrders
import pribetor.orders.ui.order.OrderActivity
import pribetor.orders.ui.order.handleOrderActivityResult
import pribetor.orders.ui.order.startOrderActivityForResult
import pribetor.outlets.model.ext.address

class OrdersActivity : ViewControllerActivity() {
	
	/**
	 * CachedVal builds the controller on first access. A failure is not shown here; it finishes
	 * the screen with a Failure result.
	 */
	override val viewController by object : CachedVal<OrdersViewController>() {
		override fun initValue() = OrdersViewController(
			goBackAction = { finish() },
			goToAuthAction = { logoutAndGoToAuth() },
			failurePresentationAction = { failure ->
				finishWithResult(Result.Failure(failure))
			},
			goToSelectOutletAction = this@OrdersActivity::goToSelectOutlet,
			goToOrderAction = this@OrdersActivity::goToOrder
		)
	}
	
	
	private fun goToSelectOutlet(currentOutlet: Outlet?) {
		viewController.launchInBackground {
			try {
				// Each outlet becomes an address row, checked only when its id equals the current
				// outlet's id; a null current outlet leaves every row unchecked.
				val outlets = getOutlets().copyToKotlinMutableList().map { outlet ->
					OrderAddressDH(
						addressId = outlet.outletId,
						address = outlet.address,
						checked = outlet.outletId == currentOutlet?.outletId
					)
				}
				viewController.launchInUiThread {
					SelectOrderAddressBottomSheet.show(this@OrdersActivity, outlets.toMutableList()) {
						// The chosen row's addressId holds an outlet id, so it is passed on as the
						// new outlet.
						viewController.setOutlet(it.addressId)
					}
				}
			} catch (_: NotAuthorizedException) {
				viewController.launchInUiThread {
					logoutAndGoToAuth()
				}
			} catch (e: Exception) {
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Warning)) {
					val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
					// The logger's mutex is held around the write and released in finally, even
					// when logging throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Warning, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
				viewController.launchInUiThread {
					showErrorToast(R.string.serverError)
				}
			}
		}
	}
	
	
	fun goToOrder(outlet: Outlet, order: Order) {
		startOrderActivityForResult(
			outletId = outlet.outletId,
			orderId = order.orderId
		)
	}
	

	override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {
		when (activityClass) {
			OrderActivity::class -> {
				// A change reloads the list in place, while a cart request closes this screen with
				// GoToCart.
				handleOrderActivityResult(
					result = result,
					onOrdersChanged = {
						viewController.loadOrders()
					},
					goToCart = {
						this@OrdersActivity.finishWithResult(Result.GoToCart)
					}
				)
			}
		}
	}


	private fun finishWithResult(result: Result) {
		// Stored before finish so the screen that opened this one can read it through
		// handleResult.
		OrdersActivity.result = result
		finish()
	}


	sealed class Result {

		data class Failure(val failure: StandardFailure): Result()

		data object GoToCart: Result()

	}


	companion object {

		private var result: Result? = null

		fun handleResult(effect: (Result) -> Unit) {
			// The field is cleared before the effect runs, so each result is delivered at most
			// once; nothing runs when none is stored.
			result?.let {
				result = null
				effect(it)
			}
		}

	}

}
