/*
 * Fetches the current location on a pool thread, then hands the outcome to the UI thread through a
 * closeable task scope. The result is stored on the shop. A failure instead sends the user to auth
 * or shows an error toast. A Task object is placed in getLocationTask while the load runs. Its
 * cancel stops the thread and closes the scope, so queued UI actions do nothing. The isTaskActive
 * flag is shared between the thread's end-of-run writes and that Task.
 */
package com.cyrolor.ui.shop.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.shop.ShopViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

// Runs the action in the UI thread as a task of this scope, once the scope has registered it.
private inline fun TaskScope.launchInUiThread(crossinline action: () -> Unit) {
	if (!isOpen) return
	// The UI block spins until notifyTaskStarted has run, so notifyTaskFinished can never reach
	// the scope before the start notice for the same task.
	var isNotified = false
	lateinit var task: Cancelable
	task = doInUiThread {
		while (!isNotified) sleep(16L)
		// A scope closed in the meantime, for example by cancel, makes the queued action a no-op.
		if (isOpen) {
			notifyTaskFinished(task)
			action()
		}
	}
	notifyTaskStarted(task)
	isNotified = true
}

internal fun ShopViewController.loadLocation() {
	bannersViewController.loadIfNotAlready()
	run {
		// Cancelling any earlier load means only the newest request can update the view.
		getLocationTask?.cancel()
	}
	val taskScope = CloseableTaskScope()
	var isTaskActive = true
	val thread = GlobalThreadPool.newThread {
		try {
			try {
				getCurrentLocationOrNull().let { location ->
					taskScope.launchInUiThread {
						// Every UI branch clears getLocationTask first, so a finished load no
						// longer counts as pending.
						getLocationTask = null
						getThisShop().location = location
						updateView()
					}
				}
			} catch (unauthorized: NotAuthorizedException) {
				taskScope.launchInUiThread {
					getLocationTask = null
					goToAuth()
				}
			} catch (ioException: IoException) {
				taskScope.launchInUiThread {
					getLocationTask = null
					showPribeTorToast(
						message = getResString(R.string.connectionError),
						style = ToastStyle.Error,
						iconResId = R.drawable.icon_warning
					)
				}
			} catch (error: MessageException) {
				taskScope.launchInUiThread {
					getLocationTask = null
					showPribeTorToast(
						message = error.message,
						style = ToastStyle.Error,
						iconResId = R.drawable.icon_warning
					)
				}
			} catch (error: HttpException) {
				taskScope.launchInUiThread {
					getLocationTask = null
					showPribeTorToast(
						message = getResString(R.string.serverError),
						style = ToastStyle.Error,
						iconResId = R.drawable.icon_warning
					)
				}
			} catch (error: Exception) {
				// Unexpected exceptions are logged at warning level while the logger's mutex is
				// held, then shown as a server error.
				val logger = getGlobalLogger()
				val level = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val text = "\n" + (error.message?.let { "$it\n" } ?: "") + error.stackTraceToString()
					val mutex = logger.mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}
				taskScope.launchInUiThread {
					getLocationTask = null
					showPribeTorToast(
						message = getResString(R.string.serverError),
						style = ToastStyle.Error,
						iconResId = R.drawable.icon_warning
					)
				}
			}
		} catch (throwable: Throwable) {
			// The active flag is cleared on the UI thread on both the throwing and the normal exit
			// paths; the throwable is then rethrown.
			doInUiThread { isTaskActive = false }
			throw throwable
		}
		doInUiThread { isTaskActive = false }
	}
	val debugName: String? = null
	// Because debugName is null, isActive just returns the flag without logging.
	getLocationTask = object : Task {

		override val isActive: Boolean get() {
			val isActive = isTaskActive
			if (debugName != null) {
				val logger = getGlobalLogger()
				val level = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val text = "$debugName isActive: $isActive"
					val mutex = logger.mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Task", text)
					} finally {
						mutex.release()
					}
				}
			}
			return isActive
		}

		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrow()
			} catch (notNeeded: NotNeededException) {
				// Thread is already stopped
			}
			// Closing the scope makes any pending launchInUiThread block skip its action.
			taskScope.close()
			isTaskActive = false
		}

	}
}
