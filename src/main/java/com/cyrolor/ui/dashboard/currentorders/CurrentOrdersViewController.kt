/*
 * Loads the current outlet and the order history in parallel on a background thread, then on the
 * UI thread stores both and rebuilds a list of display items for orders that can be rated, picked
 * up or are in progress. Opening the controller starts a load, and closing it or loading again
 * cancels the previous one. The background thread and the UI callbacks it posts share one scope,
 * and once that scope is closed, late results are dropped. Load failures lead to the auth screen
 * or an error toast. Click handlers find the order by id in the stored history and pass it to
 * navigation methods that subclasses implement.
 */
package com.cyrolor.ui.dashboard.currentorders

import com.cyrolor.R
import com.cyrolor.data.response.order.Order
import com.cyrolor.io.orders.getOrdersHistory
import com.cyrolor.io.orders.rate.justRatedOrderId2
import com.cyrolor.io.outlets.get.getCurrentOutletOrNull
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.orders.ext.isInProgress
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.dashboard.currentorders.state.Item
import com.cyrolor.ui.dashboard.currentorders.view.CurrentOrdersView
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.base.throwables.UnableToParseException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.ViewController
import ic.gui.view.group.column.ColumnView
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.Locale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

abstract class CurrentOrdersViewController : ViewController() {


	/**
	 * Handle for the running load, replaced by each load call and cleared on close.
	 */
	private var loadTask: Task? = null


	/**
	 * Stays null until a load succeeds; while it is null updateLayout does nothing and both click
	 * handlers throw.
	 */
	var ordersHistory: List<Order>? = null

	var outlet: Outlet? = null


	/**
	 * Starts empty and is replaced wholesale by updateLayout.
	 */
	var items: List<Item> = List()


	override fun initView(): ColumnView = CurrentOrdersView()


	override fun onOpen() {
		load()
	}





	/**
	 * Only the first order can become ToRate, and only when it is flagged toRate and differs from
	 * justRatedOrderId2; otherwise it falls through to the in-progress check. Example: history [A
	 * toRate, B in progress pickup, C finished] gives [ToRate A, Pickup B], and C is skipped.
	 */
	fun updateLayout() {
		val ordersHistory = this.ordersHistory ?: return
		items = DefaultEditableList<Item>().apply {
			for (index in 0L until ordersHistory.length) {
				val order = ordersHistory.get(index)
				add(when {
					index == 0L && order.toRate && order.order != justRatedOrderId2 -> Item.ToRate(
						orderId = order.orderId,
						date = try {
							// The delivery date must be non-null and written as a two-digit day, a
							// two-digit month and a four-digit year; a null date or an unparseable
							// one throws and aborts the whole rebuild.
							Time.parseOrThrowUnableToParse(order.deliveryDateString!!, "dd.MM.yyyy", Locale("en", "GB"))
						} catch (e: UnableToParseException) {
							throw RuntimeException("string: ${order.deliveryDateString}")
						},
						timeString = order.deliveryTimeString.orEmpty()
					)
					order.isInProgress -> when {
						order.isDeliveryTypePickup -> Item.Pickup(
							orderId = order.orderId,
							date = try {
								Time.parseOrThrowUnableToParse(order.deliveryDateString!!, "dd.MM.yyyy", Locale("en", "GB"))
							} catch (e: UnableToParseException) {
								throw RuntimeException("string: ${order.deliveryDateString}")
							},
							timeString = order.deliveryTimeString.orEmpty()
						)
						else -> Item.InProgress(
							orderId = order.orderId,
							date = try {
								Time.parseOrThrowUnableToParse(order.deliveryDateString!!, "dd.MM.yyyy", Locale("en", "GB"))
							} catch (e: UnableToParseException) {
								throw RuntimeException("string: ${order.deliveryDateString}")
							},
							timeString = order.deliveryTimeString.orEmpty()
						)
					}
					// Orders that are neither to rate nor in progress are skipped
					else -> continue
				})
			}
		}
		updateView()
	}

	fun load() {
		// Closing the previous scope makes its pending results skip their work, so an older load
		// cannot overwrite a newer one.
		loadTask?.cancel()
		val scope = CloseableTaskScope()
		val thread = object : Thread() {
				override fun toDoInBackground() {
					try {
						// Both requests run concurrently, and the results come back in argument
						// order, outlet first and history second.
						val (outlet, ordersHistory) = doInParallel(
							{ getCurrentOutletOrNull() },
							{ getOrdersHistory() }
						)
						// The scope is checked here before posting, and again inside the block,
						// because the load may be canceled between posting and running.
						if (scope.isOpen()) {
							var task: Cancelable? = null
							// The returned handle is reported to the scope as started, and the
							// block reports it finished when it runs.
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }
								if (scope.isOpen()) {
									this@CurrentOrdersViewController.outlet = outlet
									this@CurrentOrdersViewController.ordersHistory = ordersHistory
									updateLayout()
								}
							}
							task?.let { scope.notifyTaskStarted(it) }
						}
					} catch (e: NotAuthorizedException) {
						if (scope.isOpen()) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }
								if (scope.isOpen()) {
									goToAuth()
								}
							}
							task?.let { scope.notifyTaskStarted(it) }
						}
					} catch (e: IoException) {
						if (scope.isOpen()) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }
								if (scope.isOpen()) {
									showErrorToast(getResString(R.string.connectionError))
								}
							}
							task?.let { scope.notifyTaskStarted(it) }
						}
					} catch (e: MessageException) {
						if (scope.isOpen()) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }
								if (scope.isOpen()) {
									showErrorToast(e.message)
								}
							}
							task?.let { scope.notifyTaskStarted(it) }
						}
					} catch (e: Exception) {
						val level: LogLevel = LogLevel.Warning
						if (globalLogger.isLogLevelEnabled(level)) {
							// The write is done while holding the logger's mutex, which the
							// finally block releases even if logging throws.
							val mutex = (globalLogger as Mutable).mutex
							mutex.seize()
							try {
								globalLogger.implementLog(level, "Uncaught", e)
							} finally {
								mutex.release()
							}
						}
						if (scope.isOpen()) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }
								if (scope.isOpen()) {
									showErrorToast(getResString(R.string.serverError))
								}
							}
							task?.let { scope.notifyTaskStarted(it) }
						}
					}
				}
			}
		try {
			// Each call builds a new thread, so a NotNeededException would mean this same thread
			// was already running.
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		// Cancelling stops the thread without waiting, ignores a thread that is already stopped,
		// and then closes the scope.
		loadTask = object : Task {
				override fun cancel() {
					try {
						thread.stopNonBlockingOrThrowNotNeeded()
					} catch (e: NotNeededException) {}
					scope.close()
				}
			}
	}

	internal fun onClickRateOrder(orderId: String) {
		// Needs a finished load and an id that is in the history; otherwise it throws.
		val ordersHistory = ordersHistory!!
		val order = run {
			val length = ordersHistory.length
			var index = 0L
			while (index < length) {
				val candidate = ordersHistory.get(index)
				if (candidate.orderId == orderId) return@run candidate
				index++
			}
			throw RuntimeException()
		}
		goToRateOrder(order)
	}

	internal fun onClickOrder(orderId: String) {
		val ordersHistory = ordersHistory!!
		val order: Order = run {
			val length = ordersHistory.length
			var index = 0L
			while (index < length) {
				val candidate = ordersHistory.get(index)
				if (candidate.orderId == orderId) return@run candidate
				index++
			}
			throw RuntimeException()
		}
		// The outlet comes from the same load and may be missing; then the tap is ignored.
		val outlet = outlet ?: return
		goToOrder(outletId = outlet.outletId, order = order)
	}


	override fun onClose() {
		// Clearing the handle after cancelling means a later close does not cancel this load a
		// second time.
		loadTask?.cancel()
		loadTask = null
	}


	/**
	 * Navigation targets that subclasses implement; they are called only from UI-thread callbacks
	 * and click handlers.
	 */
	abstract fun goToAuth()

	abstract fun goToRateOrder(order: Order)

	abstract fun goToOrder(outletId: String, order: Order)


}
