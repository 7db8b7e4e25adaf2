/*
 * Starts a background load of an outlet's order history for an OrdersViewController, splits the
 * orders into runs of the same year, and hands the result or a failure back on the UI thread. A
 * fresh CloseableTaskScope ties each load to the Task stored in loadOrdersTask. Cancelling that
 * Task stops the thread and closes the scope, and every UI-thread callback re-checks the scope, so
 * a cancelled load never touches the controller. The Task's isActive reads the isLoadActive flag,
 * which is cleared on cancel or after the thread exits.
 */
package pribetor.orders.ui.impl

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.base.throwables.UnableToParseException
import ic.design.status.failure.StandardFailure
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.Locale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import ic.util.time.ext.year
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.model.Order
import pribetor.orders.ui.OrdersViewController

fun OrdersViewController.loadOrders() {
	ordersGroups = null
	// Cancelling the previous load closes its scope, so its pending callbacks find the scope
	// closed and drop their results.
	if (loadOrdersTask.isActive) loadOrdersTask.cancel()
	val taskScope = CloseableTaskScope()
	var isLoadActive = true
	val thread = GlobalThreadPool.newThread {
		try {
			val ordersHistory = getOrdersHistory(outletId)
			// Orders are grouped by the year of their date; unparsable dates count as no year
			val ordersGroups = run {
				fun parseYear(orderDate: String?): Int? {
					if (orderDate == null) return null
					val time = try {
						Time.parseOrThrowUnableToParse(orderDate, "dd.MM.yyyy HH:mm", Locale.British)
					} catch (e: UnableToParseException) {
						null
					}
					return time?.year
				}
				val list: EditableList<EditableList<Order>> = DefaultEditableList()
				var currentGroup: EditableList<Order>? = null
				var isCurrentGroupNew = true
				var lastOrder: Order? = null
				// Only adjacent orders are compared, so years A, A, B, A yield three groups, not
				// two; an empty history leaves the list empty.
				for (index in 0L until ordersHistory.length) {
					val order = ordersHistory.get(index)
					// The first iteration is the only one where isCurrentGroupNew is true, and
					// lastOrder is set by then for every later one, so the !! cannot fail; two
					// null years compare equal and share a group.
					if (isCurrentGroupNew || parseYear(lastOrder!!.orderDate) != parseYear(order.orderDate)) {
						isCurrentGroupNew = false
						if (currentGroup != null) list.plusAssign(currentGroup)
						currentGroup = DefaultEditableList()
					}
					currentGroup!!.plusAssign(order)
					lastOrder = order
				}
				// The last open group is added here because the loop only flushes a group when the
				// next one starts.
				if (!isCurrentGroupNew) {
					list.plusAssign(currentGroup!!)
				}
				list
			}
			// The scope is checked here and again on the UI thread, since cancel may close it in
			// between.
			if (taskScope.isOpen) {
				var isNotified = false
				lateinit var task: Cancelable
				task = doInUiThread {
					// Waits until the task has been registered in the scope
					while (!isNotified) sleep(16L)
					if (taskScope.isOpen) {
						taskScope.notifyTaskFinished(task)
						loadOrdersTask = Task.Inactive
						this.ordersGroups = ordersGroups
						updateView()
					}
				}
				// doInUiThread may return before its block runs, and the block spins on
				// isNotified, so notifyTaskFinished is never called ahead of notifyTaskStarted for
				// the same task.
				taskScope.notifyTaskStarted(task)
				isNotified = true
			}
		} catch (e: NotAuthorizedException) {
			if (taskScope.isOpen) {
				var isNotified = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (!isNotified) sleep(16L)
					if (taskScope.isOpen) {
						taskScope.notifyTaskFinished(task)
						loadOrdersTask = Task.Inactive
						goToAuth()
					}
				}
				taskScope.notifyTaskStarted(task)
				isNotified = true
			}
		} catch (e: IoException) {
			if (taskScope.isOpen) {
				var isNotified = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (!isNotified) sleep(16L)
					if (taskScope.isOpen) {
						taskScope.notifyTaskFinished(task)
						loadOrdersTask = Task.Inactive
						goBackWithFailure(StandardFailure.Connection)
					}
				}
				taskScope.notifyTaskStarted(task)
				isNotified = true
			}
		} catch (e: MessageException) {
			if (taskScope.isOpen) {
				var isNotified = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (!isNotified) sleep(16L)
					if (taskScope.isOpen) {
						taskScope.notifyTaskFinished(task)
						loadOrdersTask = Task.Inactive
						goBackWithFailure(StandardFailure.Message(e.message))
					}
				}
				taskScope.notifyTaskStarted(task)
				isNotified = true
			}
		} catch (e: Exception) {
			if (taskScope.isOpen) {
				var isNotified = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (!isNotified) sleep(16L)
					if (taskScope.isOpen) {
						taskScope.notifyTaskFinished(task)
						val logger = globalLogger
						if (logger.isLogLevelEnabled(LogLevel.Warning)) {
							val message = e.message
							// The text is a newline, then the message and a newline when the
							// message is present, then the stack trace.
							val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
							val mutex = (logger as Mutable).mutex
							mutex.seize()
							try {
								logger.implementLog(LogLevel.Warning, "Uncaught", text)
							} finally {
								mutex.release()
							}
						}
						loadOrdersTask = Task.Inactive
						goBackWithFailure(StandardFailure.Unknown)
					}
				}
				taskScope.notifyTaskStarted(task)
				isNotified = true
			}
		} finally {
			// Runs on every exit path of the try, clearing the flag on the UI thread.
			doInUiThread {
				isLoadActive = false
			}
		}
	}
	loadOrdersTask = object : Task {

		private val debugName: String? = null

		override val isActive: Boolean get() = isLoadActive.also {
			if (debugName != null) {
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Debug)) {
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Debug, "Task", "$debugName isActive: $it")
					} finally {
						mutex.release()
					}
				}
			}
		}

		override fun cancel() {
			try {
				// NotNeededException is swallowed so the scope is still closed and the flag
				// cleared.
				thread.stopNonBlockingOrThrow()
			} catch (e: NotNeededException) {}
			taskScope.close()
			isLoadActive = false
		}

	}
	// Called while ordersGroups is still null, before any result arrives.
	updateView()
}
