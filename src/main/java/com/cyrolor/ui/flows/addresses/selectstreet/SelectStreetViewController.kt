/*
 * Searches streets for the region and city that a subclass supplies, matching the typed query, and
 * hands navigation back to the subclass. Each call to updateFilteredStreets cancels the previous
 * search, clears the results and, if the query is long enough, starts a background thread. That
 * thread waits briefly, fetches streets and posts the result or an error to the UI thread. Every
 * posted callback checks its own task scope, so results from a cancelled search are dropped.
 * isWaiting is true while a search task is held.
 */
package com.cyrolor.ui.flows.addresses.selectstreet

import com.cyrolor.R
import com.cyrolor.io.addresses.streets.getStreets
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.addresses.selectstreet.view.SelectStreetScreen
import ic.android.storage.res.getResString
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.util.time.duration.Duration

abstract class SelectStreetViewController: ViewController() {
	
	override fun initView() = SelectStreetScreen()
	
	
	/**
	 * Non-null from the start of a search until its finally callback runs or it is cancelled.
	 */
	private var updateFilteredStreetsTask: Task? = null
	
	internal var query: String = ""
	
	internal val isWaiting get() = updateFilteredStreetsTask != null
	
	/**
	 * Null means no results yet: a search is pending or the query is too short.
	 */
	internal var streets: List<Street.Existing>? = null
	
	fun updateFilteredStreets() {
		// Cancelling closes the old scope, so callbacks it already posted do nothing.
		updateFilteredStreetsTask?.cancel()
		this.updateFilteredStreetsTask = null
		streets = null
		val query = query
		// "Ma" starts no search, leaving streets null and isWaiting false, while "Mai" starts one.
		if (query.length >= 3) {
			val taskScope = CloseableTaskScope()
			val thread = object : Thread() {
				override fun toDoInBackground() {
					// Pauses 384 ms before the request is sent.
					sleep(Duration(384))
					try {
						val streets = getStreets(getRegionId(), getCityId(), query)
						if (taskScope.isOpen) {
							// Registers the posted UI callback with the scope and deregisters it
							// when the callback runs.
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let(taskScope::notifyTaskFinished)
								if (taskScope.isOpen) {
									this@SelectStreetViewController.streets = streets
									this@SelectStreetViewController.updateView()
								}
							}
							task?.let(taskScope::notifyTaskStarted)
						}
					}
					catch (exception: NotAuthorizedException) {
						if (taskScope.isOpen) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let(taskScope::notifyTaskFinished)
								if (taskScope.isOpen) this@SelectStreetViewController.goToAuthorization()
							}
							task?.let(taskScope::notifyTaskStarted)
						}
					}
					catch (exception: IoException) {
						if (taskScope.isOpen) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let(taskScope::notifyTaskFinished)
								if (taskScope.isOpen) {
									showErrorToast(getResString(R.string.connectionError))
									this@SelectStreetViewController.goBack()
								}
							}
							task?.let(taskScope::notifyTaskStarted)
						}
					}
					catch (exception: Exception) {
						if (taskScope.isOpen) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let(taskScope::notifyTaskFinished)
								if (taskScope.isOpen) {
									showErrorToast(getResString(R.string.serverError))
									this@SelectStreetViewController.goBack()
								}
							}
							task?.let(taskScope::notifyTaskStarted)
						}
					}
					finally {
						if (taskScope.isOpen) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let(taskScope::notifyTaskFinished)
								if (taskScope.isOpen) {
									this@SelectStreetViewController.updateFilteredStreetsTask = null
									this@SelectStreetViewController.updateView()
								}
							}
							task?.let(taskScope::notifyTaskStarted)
						}
					}
				}
			}
			try {
				thread.startBlockingOrThrowNotNeeded()
			}
			catch (exception: NotNeededException) {
				throw RuntimeException("Service is already started")
			}
			// Stored only after the thread has started; cancel stops the thread without waiting
			// and closes the scope.
			updateFilteredStreetsTask = object : Task {
				override fun cancel() {
					try {
						thread.stopNonBlockingOrThrowNotNeeded()
					}
					catch (exception: NotNeededException) {
						// Thread has already stopped
					}
					taskScope.close()
				}
			}
		}
		// Called on both paths, so the view shows the cleared results and waiting state at once.
		updateView()
	}
	
	override fun onOpen() {
		updateFilteredStreets()
	}
	
	override fun onClose() {
		hideKeyboard()
		// Closes the scope so no late callback touches the screen after it closes.
		updateFilteredStreetsTask?.cancel()
		updateFilteredStreetsTask = null
	}
	
	
	internal abstract fun getRegionId(): String
	internal abstract fun getCityId(): String
	
	internal abstract fun goBack()
	internal abstract fun goBackWithSelectedStreet(street: Street)
	
	internal abstract fun goToAuthorization()
	
}
