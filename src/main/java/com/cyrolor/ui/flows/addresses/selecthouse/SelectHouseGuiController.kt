/*
 * Loads the houses on one region, city and street that match a search query and keeps them for a
 * screen built from this controller. Each call to updateFilteredHouses cancels the earlier load,
 * clears the list and starts a background thread that pauses, fetches houses, then posts results
 * or error handling to the UI thread. A CloseableTaskScope per load links those posted actions, so
 * cancelling the load closes the scope and any action still queued does nothing. Subclasses supply
 * the ids and navigation.
 */
package com.cyrolor.ui.flows.addresses.selecthouse

import com.cyrolor.R
import com.cyrolor.io.addresses.houses.getHouses
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.house.House
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.addresses.selecthouse.view.SelectHouseScreen
import ic.android.storage.res.getResString
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.base.BaseGuiController
import ic.gui.control.ext.updateView
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.ext.copy.copyLimit
import ic.util.time.duration.Duration

abstract class SelectHouseGuiController : BaseGuiController() {

	abstract internal val regionId: String
	abstract internal val cityId: String
	abstract internal val streetId: String

	/**
	 * Null while a load runs; set only on the UI thread by a load whose scope is still open.
	 */
	internal var houses: List<House>? = null


	private var updateFilteredHousesTask: Task? = null
	internal var query: String = ""
	/**
	 * True from the start of a load until its finally step runs on the UI thread, or until the
	 * load is cancelled.
	 */
	internal val isWaiting get() = updateFilteredHousesTask != null


	fun updateFilteredHouses() {
		updateFilteredHousesTask?.cancel()
		updateFilteredHousesTask = null
		this.houses = null
		// Captured so the thread searches with the query as it was at call time, even if query
		// changes during the pause.
		val query = this.query
		val scope = CloseableTaskScope()
		val thread = object : Thread() {

			override fun toDoInBackground() {
				// Short pause before querying, so quick typing doesn't fire a request per keystroke
				sleep(Duration(384))
				try {
					val houses = getHouses(regionId, cityId, streetId, query)
						.copyLimit(256L)
					if (scope.isOpen) {
						var task: Cancelable? = null
						task = doInUiThread(object : Action {
							override fun run() {
								task?.let(scope::notifyTaskFinished)
								// Checked again here because cancel may close the scope after the
								// action was posted but before it runs.
								if (scope.isOpen) {
									this@SelectHouseGuiController.houses = houses
									updateView()
								}
							}
						})
						task?.let(scope::notifyTaskStarted)
					}
				}
				catch (_: NotAuthorizedException) {
					if (scope.isOpen) {
						var task: Cancelable? = null
						task = doInUiThread(object : Action {
							override fun run() {
								task?.let(scope::notifyTaskFinished)
								if (scope.isOpen) {
									goToAuthorization()
								}
							}
						})
						task?.let(scope::notifyTaskStarted)
					}
				}
				catch (_: IoException) {
					if (scope.isOpen) {
						var task: Cancelable? = null
						task = doInUiThread(object : Action {
							override fun run() {
								task?.let(scope::notifyTaskFinished)
								if (scope.isOpen) {
									getResString(R.string.connectionError).showErrorToast()
									goBack()
								}
							}
						})
						task?.let(scope::notifyTaskStarted)
					}
				}
				catch (_: Exception) {
					if (scope.isOpen) {
						var task: Cancelable? = null
						task = doInUiThread(object : Action {
							override fun run() {
								task?.let(scope::notifyTaskFinished)
								if (scope.isOpen) {
									getResString(R.string.serverError).showErrorToast()
									goBack()
								}
							}
						})

						task?.let(scope::notifyTaskStarted)
					}
				}
				finally {
					// Whatever the outcome, the loading state ends
					if (scope.isOpen) {
						var task: Cancelable? = null
						task = doInUiThread(object : Action {
							override fun run() {
								task?.let(scope::notifyTaskFinished)
								if (scope.isOpen) {
									updateFilteredHousesTask = null
									updateView()
								}
							}
						})
						task?.let(scope::notifyTaskStarted)
					}
				}
			}

		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		}
		catch (_: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		// Cancelling stops the thread without waiting and ignores a thread that has already
		// stopped. It then closes the scope so queued UI actions skip their work.
		this.updateFilteredHousesTask = object : Task {

			override fun cancel() {
				try {
					thread.stopNonBlockingOrThrowNotNeeded()
				}
				catch (_: NotNeededException) {}
				scope.close()
			}

		}
		// Redraws at once so the screen shows the waiting state and the cleared list.
		updateView()
	}

	override fun onOpen() {
		updateFilteredHouses()
	}

	override fun onClose() {
		hideKeyboard()
		updateFilteredHousesTask?.cancel()
		this.updateFilteredHousesTask = null
	}

	override fun initView() = SelectHouseScreen(controller = this)


	abstract internal fun goBackWithSelectedHouse(house: House)
	abstract internal fun goBack()
	abstract internal fun goToAuthorization()

}
