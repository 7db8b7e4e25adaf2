/*
 * Submits the home outlet address form. submit marks the controller as waiting, then a pool thread
 * either creates a new home outlet or changes the address of an existing one, depending on whether
 * outletId is null. Each outcome, whether success or a specific exception, is passed back to the
 * UI thread through runInUiThreadIfOpen, which skips it once the task scope has closed. The
 * background work is registered with the controller as a Task. Cancelling it asks the thread to
 * stop, closes the scope and clears the shared isActive flag.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.create.createHomeOutlet
import com.cyrolor.io.outlets.create.DeliveryImpossibleException
import com.cyrolor.io.outlets.create.RequestCreatedException
import com.cyrolor.io.outlets.setaddr.setHomeOutletAddress
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.Mode
import com.cyrolor.ui.flows.editoutlet.home.State

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action in the UI thread as a task of this scope, only while the scope stays open
private inline fun TaskScope.runInUiThreadIfOpen(crossinline action: () -> Unit) {
	if (!isOpen) return
	// The UI block spins on this flag until notifyTaskStarted has run, so notifyTaskFinished for
	// uiTask cannot come before its start notification.
	var isNotified = false
	lateinit var uiTask: Cancelable
	uiTask = doInUiThread {
		// Waits until the task has been registered in the scope
		while (!isNotified) {
			sleep(16L)
		}
		// The scope may have closed while the block waited in the UI queue, and in that case the
		// action is dropped.
		if (isOpen) {
			notifyTaskFinished(uiTask)
			action()
		}
	}
	notifyTaskStarted(uiTask)
	isNotified = true
}

internal fun EditHomeOutletViewController.submit() {

	isWaiting = true
	updateView()

	// These locals hold the values as of this call, so the background thread does not see later
	// changes on the controller.
	val state = state
	val outletId = outletId

	// lateinit because the thread's finally block refers to backgroundTask, which is only assigned
	// after the thread is created.
	lateinit var backgroundTask: Task

	val taskScope = CloseableTaskScope()

	// This flag is shared by the thread's finally block, cancel and the Task.isActive getter.
	var isActive = true

	val thread = GlobalThreadPool.newThread {
		try {
			try {
				try {
					// A null outletId means a new outlet is created, and otherwise the existing
					// outlet's address is replaced.
					if (outletId == null) {
						createHomeOutlet(
							region = state.region!!,
							city = state.city!!,
							street = state.street!!,
							houseNumber = state.houseNumber,
							entrance = (state.houseDetails as? State.HouseDetails.Apartment)?.entrance,
							floor = (state.houseDetails as? State.HouseDetails.Apartment)?.floor,
							apartment = state.apartmentNumber,
							firstName = state.firstName,
							lastName = state.lastName,
							patronymic = state.patronymic,
							hasLift = (state.houseDetails as? State.HouseDetails.Apartment)?.hasLift ?: false,
							intercomCode = (state.houseDetails as? State.HouseDetails.Apartment)?.intercomCode
						)
					} else {
						setHomeOutletAddress(
							outletId = outletId,
							region = state.region!!,
							city = state.city!!,
							street = state.street!!,
							houseNumber = state.houseNumber,
							entrance = (state.houseDetails as? State.HouseDetails.Apartment)?.entrance,
							floor = (state.houseDetails as? State.HouseDetails.Apartment)?.floor,
							apartment = state.apartmentNumber,
							intercomCode = (state.houseDetails as? State.HouseDetails.Apartment)?.intercomCode,
							hasLift = (state.houseDetails as? State.HouseDetails.Apartment)?.hasLift ?: false
						)
					}
					// Unlike the failure branches, this one leaves isWaiting unchanged.
					taskScope.runInUiThreadIfOpen {
						showSuccessPopup(
							mode = if (outletId == null) Mode.Create else Mode.Edit
						)
					}
				} catch (e: NotAuthorizedException) {
					taskScope.runInUiThreadIfOpen {
						goToAuthorization()
					}
				} catch (e: IoException) {
					taskScope.runInUiThreadIfOpen {
						showErrorToast(getResString(R.string.connectionError))
						isWaiting = false
						updateView()
					}
				} catch (e: MessageException) {
					taskScope.runInUiThreadIfOpen {
						showErrorToast(e.message)
						isWaiting = false
						updateView()
					}
				} catch (e: DeliveryImpossibleException) {
					taskScope.runInUiThreadIfOpen {
						showDeliveryImpossiblePopup()
						isWaiting = false
						updateView()
					}
				} catch (e: RequestCreatedException) {
					taskScope.runInUiThreadIfOpen {
						showRequestCreatedPopup(mode = if (outletId == null) Mode.Create else Mode.Edit)
						isWaiting = false
						updateView()
					}
				} catch (e: Exception) {
					val logger = globalLogger
					val level: LogLevel = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = e.message
						val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}
					taskScope.runInUiThreadIfOpen {
						showErrorToast(getResString(R.string.serverError))
						isWaiting = false
						updateView()
					}
				}
			} finally {
				// This unregisters backgroundTask on the UI thread whatever the outcome was,
				// including when the work threw.
				doInUiThread {
					notifyTaskFinished(backgroundTask)
				}
			}
		} finally {
			// isActive is cleared on the UI thread, after the finish notification above has been
			// posted.
			doInUiThread {
				isActive = false
			}
		}
	}

	backgroundTask = object : Task {

		// This is null, so the debug logging in the getter below never runs.
		private val debugName: String? = null

		override val isActive: Boolean get() {
			val result = isActive
			if (debugName != null) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Task", "$debugName isActive: $result")
					} finally {
						mutex.release()
					}
				}
			}
			return result
		}

		override fun cancel() {
			try {
				// NotNeededException signals that the thread had already stopped, and cancel then
				// carries on.
				thread.stopNonBlockingOrThrow()
			} catch (e: NotNeededException) {
				// The thread is already stopped
			}
			// Closing the scope makes any pending runInUiThreadIfOpen block skip its action.
			taskScope.close()
			isActive = false
		}

	}

	notifyTaskStarted(backgroundTask)

}
