/*
 * Holds the state of an orders-history screen and forwards every navigation request to the lambdas
 * given to its constructor. Opening the screen starts both the outlet load and the orders load,
 * and setOutlet starts them again for another outlet. onClose cancels whichever of the two tasks
 * is still active and resets both fields to Task.Inactive.
 */
package pribetor.orders.ui

import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.model.outlet.Outlet

import ic.design.status.failure.StandardFailure
import ic.design.task.Task
import ic.gui.vc.ViewController
import ic.struct.list.List

import pribetor.orders.model.Order
import pribetor.orders.ui.impl.loadOrders
import pribetor.orders.ui.impl.loadOutlet
import pribetor.orders.ui.view.View

/**
 * Orders history of one outlet, grouped by year. The outlet starts as the saved one; a null
 * outletId means every outlet of the user.
 */
class OrdersViewController(
	private val goBackAction: () -> Unit,
	private val goToAuthAction: () -> Unit,
	private val failurePresentationAction: (StandardFailure) -> Unit,
	private val goToSelectOutletAction: (Outlet?) -> Unit,
	private val goToOrderAction: (Outlet, Order) -> Unit
) : ViewController() {

	/**
	 * Read once, when the controller is built; after that only setOutlet changes it.
	 */
	var outletId: String? = getSavedOutletId()

	var outlet: Outlet? = null

	/**
	 * Null while loading.
	 */
	var ordersGroups: List<List<Order>>? = null

	var loadOrdersTask: Task = Task.Inactive

	var loadOutletTask: Task = Task.Inactive

	override fun initView() = View()

	override fun onOpen() {
		loadOutlet()
		loadOrders()
	}

	override fun onClose() {
		// Only a task that is still active is cancelled; resetting it to Task.Inactive means a
		// second onClose finds nothing to cancel.
		if (loadOrdersTask.isActive) loadOrdersTask.cancel()
		loadOrdersTask = Task.Inactive
		if (loadOutletTask.isActive) loadOutletTask.cancel()
		loadOutletTask = Task.Inactive
	}

	fun setOutlet(outletId: String?) {
		this.outletId = outletId
		// Cleared before the loads start, so the previous outlet object does not stay paired with
		// the new outletId while they run.
		outlet = null
		loadOutlet()
		loadOrders()
	}

	fun goBack() = goBackAction()

	fun goToAuth() = goToAuthAction()

	fun goBackWithFailure(failure: StandardFailure) = failurePresentationAction(failure)

	fun goToSelectOutlet(outlet: Outlet?) = goToSelectOutletAction(outlet)

	fun goToOrder(outlet: Outlet, order: Order) = goToOrderAction(outlet, order)

}
